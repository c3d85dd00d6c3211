/*
 * Holds one pending deep link item and its host; isUserHost checks that host.
 */
package app.deeplink

interface DeepLinkStore {
    fun handleDeepLink(path: String, host: String)
    fun getItem(): DeepLinkItem?
    fun setItem(item: DeepLinkItem?)
    fun getHost(): String?
    fun isUserHost(): Boolean
}
