/*
 * Logging contract whose output goes to a pluggable ProviderContract.
 */
package app.crashlytics

interface Logger {
    fun setUserId(id: String)
    fun logError(priority: Int, tag: String, msg: String)
    fun log(msg: String)
    fun setProvider(crashlyticsProviderContract: ProviderContract)
}
