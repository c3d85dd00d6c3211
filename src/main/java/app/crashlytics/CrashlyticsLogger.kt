/*
 * Singleton Logger that forwards user ids and log lines to the ProviderContract given to
 * setProvider, which must be called first, since reading the unassigned lateinit field throws
 * UninitializedPropertyAccessException.
 */
package app.crashlytics

import logging.LogTag

object CrashlyticsLogger : Logger {
    private var tag: LogTag? = null
    private lateinit var providerContract: ProviderContract

    override fun setProvider(crashlyticsProviderContract: ProviderContract) {
        providerContract = crashlyticsProviderContract
    }

    override fun setUserId(id: String) {
        providerContract.setUserId(id)
    }

    override fun logError(
        priority: Int,
        tag: String,
        msg: String
    ) {
        // Prefixed with an E/tag marker.
        val log = String.format("E/%s: %s", tag, withTag(msg))
        providerContract.log(log)
    }

    override fun log(msg: String) {
        providerContract.log(withTag(msg))
    }

    fun withTag(msg: String) = "$tag: $msg"
}
