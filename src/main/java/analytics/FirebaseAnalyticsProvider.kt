/*
 * Implements the analytics provider by forwarding each call straight to the FirebaseAnalytics
 * instance obtained from the given context in the init block.
 */
package analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsProvider(context: Context) : AnalyticsProvider {
    private val context: Context
    private val analytics: FirebaseAnalytics
    override fun setUserId(id: String) {
        analytics.setUserId(id)
    }

    override fun logEvent(tag: String, bundle: Bundle?) {
        analytics.logEvent(tag, bundle)
    }

    override fun setCurrentScreen(activity: Activity?, screenName: String) {
        // Screen tracking needs an Activity, so a null activity makes this call a no-op rather
        // than reaching Firebase.
        if (activity != null) {
            analytics.setCurrentScreen(activity, screenName, null)
        }
    }

    override fun setUserProperty(name: String, value: String) {
        analytics.setUserProperty(name, value)
    }

    init {
        analytics = FirebaseAnalytics.getInstance(context)
        this.context = context
    }
}
