/*
 * Keeps the latest deep link as a host string and a typed item, both set by handleDeepLink and
 * kept until overwritten. The path is classified by substring, and the id comes from its last
 * segment. isUserHost reads the stored host, so it returns false until a host has been set.
 */
package app.deeplink

import com.valdavio.managermodule.model.LookerItemType
import com.valdavio.managermodule.userData.UserManager
import java.net.URI
import java.net.URISyntaxException

class DeepLinkHandler(private val userManager: UserManager) : DeepLinkStore {
    private var item: DeepLinkItem? = null
    private var host: String? = null

    override fun getItem(): DeepLinkItem? = item

    override fun setItem(item: DeepLinkItem?) {
        this.item = item
    }

    override fun getHost(): String? = host

    fun setHost(host: String?) {
        this.host = host
    }

    override fun isUserHost(): Boolean {
        val instanceUrl = userManager.getInstanceUrl()
        val linkHost = host
        if (instanceUrl == null || linkHost == null) {
            return false
        }
        // This also returns false when the instance URL yields no host; for example, instance
        // "example.com/" and link host " Example.COM. " both reduce to "example.com" and match.
        val instanceHost = hostOf(instanceUrl) ?: return false
        return instanceHost.equals(linkHost.trim().trimEnd('.'), ignoreCase = true)
    }

    private fun hostOf(url: String): String? {
        val trimmed = url.trim()
        // Without a scheme, URI parses the text as a path, and host is null.
        val withScheme = if (trimmed.contains("://")) trimmed else "https://$trimmed"
        return try {
            URI(withScheme).host?.trimEnd('.')
        } catch (e: URISyntaxException) {
            null
        }
    }

    override fun handleDeepLink(path: String, host: String) {
        setHost(host)
        setItem(when {
            // This is checked before looks/, so a path containing both is a dashboard.
            path.contains("dashboards/") || path.contains("dashboards-next/") -> {
                DeepLinkItem(
                    itemId = extractItemId(path),
                    itemType = LookerItemType.DASHBOARD
                )
            }

            path.contains("looks/") -> {
                DeepLinkItem(
                    itemId = extractItemId(path),
                    itemType = LookerItemType.LOOK
                )
            }

            else -> {
                DeepLinkItem(
                    itemId = extractItemId(path),
                    itemType = LookerItemType.OTHER
                )
            }
        })
    }

    // The item id is the last segment of the path
    private fun extractItemId(path: String): String {
        // For "/dashboards/42" this gives "42"; a trailing slash gives an empty id, and no slash
        // gives the whole path.
        val index = path.lastIndexOf("/")
        return path.substring(index + 1)
    }
}
