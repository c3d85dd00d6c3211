/*
 * Abstracts an analytics backend: user id, named events with optional bundles, screen tracking and
 * user properties.
 */
package analytics

import android.app.Activity
import android.os.Bundle

interface AnalyticsProvider {
    fun setUserId(id: String)
    fun logEvent(tag: String, options: Bundle?)
    fun setCurrentScreen(activity: Activity?, screenName: String)
    fun setUserProperty(name: String, value: String)
}
