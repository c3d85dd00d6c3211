/*
 * Keeps one process-wide FeedbackApp holding the navigation listener. initialize creates it once
 * and starts FeedbackManager with the given context, Zendesk flag and analytics logger, and later
 * calls are ignored. requireInstance throws IllegalStateException until initialize has finished.
 */
package app.feedback

import android.content.Context
import analytics.RemoteLogger
import com.valdavio.feedback_module.manager.FeedbackManager

class FeedbackApp private constructor(
    val navListener: NavigationListener
) {
    fun startManager(context: Context, isZendesk: Boolean, analytics: RemoteLogger) {
        FeedbackManager.init(context, isZendesk, analytics)
    }

    companion object {
        @Volatile
        private var instance: FeedbackApp? = null

        fun initialize(
            context: Context,
            isZendesk: Boolean,
            analytics: RemoteLogger,
            navListener: NavigationListener
        ) {
            if (instance == null) {
                synchronized(this) {
                    // Rechecked under the lock in case another thread created it meanwhile.
                    if (instance == null) {
                        val app = FeedbackApp(navListener)
                        app.startManager(context, isZendesk, analytics)
                        // Assigned only after startManager returns, so a throwing start leaves
                        // instance null.
                        instance = app
                    }
                }
            }
        }

        fun requireInstance(): FeedbackApp {
            return checkNotNull(instance) { "Please initialize FeedbackApp" }
        }
    }
}
