/*
 * Backend interface that accepts a user id and plain log messages.
 */
package app.crashlytics

interface ProviderContract {
    fun setUserId(id: String)
    fun log(message: String)
}
