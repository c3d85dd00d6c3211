/*
 * Declares the telemetry calls the app makes: user identity and properties, named events with
 * optional bundles, screen visits, SDK version and performance traces.
 */
package app.telemetry

import android.app.Activity
import android.os.Bundle
import analytics.model.PerformanceTrace

interface AnalyticsContract {
    fun setUserId(userId: String)
    fun logEvent(name: String, arguments: Bundle?)
    fun trackPerformance(performanceStats: PerformanceTrace)
    fun logScreenVisit(activity: Activity?, screenName: String)
    fun setUserProperty(key: String, value: String, instanceUrl: String)
    fun setSdkVersion(sdkVersion: String)
}
