/*
 * Declares the app-wide remote logging API: performance traces, screen tracking, versioning,
 * errors, warnings, info, and events carrying item or custom bundle data.
 */
package analytics

import android.os.Bundle
import analytics.model.AnalyticsError
import analytics.model.PerformanceTrace

interface RemoteLogger {
    fun logPerformance(performanceStats: PerformanceTrace)
    fun trackScreen(activity: android.app.Activity?, screenName: String)
    fun setVersion(version: String)
    /**
     * Defaults declared here apply to every implementation, since Kotlin overrides inherit default
     * values and cannot redeclare them.
     */
    fun logError(tag: String? = null, message: String)
    fun registerInstance(name: String, value: String)

    /** Log an event with item info */
    fun logItemEvent(tag: String, itemId: String?, itemType: String?, bundle: Bundle = Bundle())

    /** Log an event with a custom bundle */
    fun logEventWithBundle(tag: String, bundle: Bundle = Bundle())
    fun logErrorInfo(errorInfo: AnalyticsError)
    fun logEvent(tag: String)
    fun logWarning(tag: String?, message: String)
    fun logInfo(tag: String? = null, message: String)
}
