/*
 * Adapts the FirebaseCrashlytics singleton to ProviderContract, passing user ids and messages
 * through unchanged.
 */
package app.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashlyticsProvider : ProviderContract {
    private val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    override fun setUserId(id: String) {
        crashlytics.setUserId(id)
    }

    override fun log(message: String) {
        crashlytics.log(message)
    }
}
