/*
 * Holds the current user and the stored credentials, and produces URLs for showing items embedded
 * from the instance. fetchLookerUser caches the user returned by the SDK's me call. getInstanceUrl
 * and getApiBaseUrl reload credentials from CredentialsStore into a field, which fetchLookerUser
 * later reads to register the instance with analytics. getEmbedUrl picks a path by item type and
 * builds an https URL from the instance host. It then exchanges that URL for the one returned by
 * create_embed_url_as_me, first asking a dashboard for its preferred viewer.
 */
package com.valdavio.managermodule.userData

import analytics.RemoteLogger
import app.util.LookerSqlFields
import com.valdavio.analytics.data.ErrorCode
import com.valdavio.analytics.data.PerformanceType
import com.valdavio.managermodule.data.credentials.Credentials
import com.valdavio.managermodule.data.credentials.CredentialsStore
import com.valdavio.managermodule.lookersdk.SessionManager
import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.managermodule.model.LookerItemType
import com.valdavio.rtl.ApiResult
import com.valdavio.sdk.BoardItem
import com.valdavio.sdk.Dashboard
import com.valdavio.sdk.DashboardBase
import com.valdavio.sdk.EmbedParams
import com.valdavio.sdk.EmbedUrlResponse
import com.valdavio.sdk.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import analytics.model.AnalyticsError
import analytics.model.PerformanceTrace
import strings.encodeUTF8
import java.util.HashMap

class LookerUserManager(
    private val analytics : RemoteLogger,
    private val lookerSDKManager: SessionManager
) : UserManager {

    /**
     * Once set, fetchLookerUser returns it without a network call until setCurrentUser(null)
     * clears it.
     */
    private var currentUser : User? = null
    /**
     * Filled only by getInstanceUrl and getApiBaseUrl, each of which overwrites it with whatever
     * CredentialsStore holds.
     */
    private var credentials : Credentials? = null

    /**
     * Prepended by buildUrl and stripped again by getInstanceHost.
     */
    private val protocolPrefix = "https://"

    init {
        com.valdavio.managermodule.model.User()
    }

    override fun setCurrentUser(user: User?) {
        currentUser = user
    }

    override fun getCurrentUser() : User? {
        return currentUser
    }

    /**
     * A cached user is returned without a network call. Null is returned if the SDK is
     * uninitialized, the result is ApiResult.Error (stored credentials are cleared first), the result is
     * any other type, or an Error is thrown.
     */
    override suspend fun fetchLookerUser(): User? {
        return withContext(Dispatchers.IO) {
            if(currentUser != null)
                getCurrentUser()
            else {
                try {
                    // The same trace object is logged both before and after the me call.
                    val performanceTrace =
                        PerformanceTrace("search_users_detail", PerformanceType.API)
                    analytics.logPerformance(performanceTrace)
                    if (lookerSDKManager.isSdkInitialized){
                        val result = lookerSDKManager.sdk.me(LookerSqlFields.userColumns())

                        analytics.logPerformance(performanceTrace)

                        if (result is ApiResult.Success<*>) {
                            setCurrentUser(lookerSDKManager.sdk.ok(result))
                            // Reads the cached field, so the instance is registered only if
                            // getInstanceUrl or getApiBaseUrl ran earlier.
                            val credentials = getCredentials()
                            if(credentials != null) {
                                credentials.instance_url?.let { url ->
                                    analytics.registerInstance(currentUser?.id.toString(), url)
                                }
                            }
                            return@withContext getCurrentUser()
                        } else if(result is ApiResult.Error) {
                            CredentialsStore.clearCredentials()
                            analytics.logErrorInfo(
                                AnalyticsError(ErrorCode.c400,
                                    "Fetch User Data Error",
                                    result.error.toString()
                                )
                            )
                            return@withContext null
                        } else {
                            // Any result that is neither Success nor Error is logged with code
                            // c600.
                            analytics.logErrorInfo(
                                AnalyticsError(ErrorCode.c600,
                                    "No Internet Access",
                                    result.toString()
                                )
                            )
                            return@withContext null
                        }
                    }
                    // Reached when the SDK is not initialized, and nothing is logged in that case.
                    return@withContext null
                } catch (e: Error) {
                    e.message?.let { message ->
                        analytics.logErrorInfo(
                            AnalyticsError(ErrorCode.c607,
                                "Generic Error",
                                message
                            )
                        )
                    }
                    return@withContext null
                }

            }
        }
    }

    override fun createEmbedUrl(boardItemUrl: String) : String {

        // The target URL is UTF-8 encoded before it is sent; session_length matches the 2592000
        // used in fetchEmbedUrl.
        val params = EmbedParams(
            target_url = boardItemUrl.encodeUTF8(),
            session_length = 2592000,
        )

        val extras = HashMap<String, String>()
        extras.put("url", boardItemUrl)

        val performanceTrace =
            PerformanceTrace("create_embed_url", PerformanceType.API, parameters = extras)
        analytics.logPerformance(performanceTrace)

        val embedUrl = lookerSDKManager.sdk.ok<EmbedUrlResponse>(lookerSDKManager.sdk.create_embed_url_as_me(body = params))

        analytics.logPerformance(performanceTrace)

        // Unlike fetchEmbedUrl, a response without a url throws here instead of giving an empty
        // string.
        return embedUrl.url!!
    }

    override fun getEmbedUrl(item: LookerItemContainer): String {
        // Dashboards take the preferred-viewer path through fetchEmbedUrl, while all other items
        // use the default viewer and createEmbedUrl. Both branches log a create_embed_url trace
        // first.
        val lookerItemUrl = if (isDashboardItem(item)) {
            val returnedUrl = buildEmbedUrl(
                item = item,
                preferred_viewer = getPreferredViewer(item = item)
            )
            logEmbedUrl(
                lookerItemUrl = returnedUrl
            )
            fetchEmbedUrl(
                lookerItemUrl = returnedUrl
            )
        } else {
            val returnedUrl = buildEmbedUrl(
                item = item
            )
            logEmbedUrl(
                lookerItemUrl = returnedUrl
            )
            createEmbedUrl(
                boardItemUrl = returnedUrl
            )
        }
        return lookerItemUrl
    }

    /**
     * itemId must be non-null because getPreferredViewer dereferences it with !!.
     */
    fun isDashboardItem(item: LookerItemContainer): Boolean {
        return (item.isDashboard()
                || item.lookerItemType == LookerItemType.DASHBOARD)
                && item.itemId != null
    }

    override fun getInstanceUrl(): String? {
        // Reloads on every call, so changes in CredentialsStore show up and the cached field is
        // replaced, possibly with null.
        setCredentials(credentials = CredentialsStore.retrieveCredentials())
        val credentials = getCredentials()
        return credentials?.instance_url
    }

    override fun getApiBaseUrl(): String? {
        setCredentials(credentials = CredentialsStore.retrieveCredentials())
        val credentials = getCredentials()
        return credentials?.api_base_url
    }

    override fun buildItemUrl(item: LookerItemContainer): String {
        // A null id becomes the text "null".
        val itemId = item.itemId.toString()
        val path =
            if (item.isDashboard() || item.itemObject is BoardItem) "embed/dashboards-next/"
            else "embed/looks/"

        return "${getInstanceUrl()?.let { instanceUrl -> "$instanceUrl/" } ?: ""}$path$itemId"
    }

    fun buildUrl(baseInstanceUrl: String, type: String, itemId: String) =
        "$protocolPrefix$baseInstanceUrl/$type$itemId"

    fun logEmbedUrl(lookerItemUrl: String) {
        val extras = HashMap<String, String>()
        extras.put("url", lookerItemUrl)

        val performanceTrace =
            PerformanceTrace("create_embed_url", PerformanceType.API, parameters = extras)
        analytics.logPerformance(performanceTrace)
    }

    fun buildEmbedUrl(
        item: LookerItemContainer,
        preferred_viewer: String = ""
    ): String {
        // Dashboard objects always go through getDashboardPath, BoardItems depend on their
        // lookerItemType, and anything else is treated as a look.
        val type = when {
            // If the item is a dashboard, or...
            item.itemObject is DashboardBase ||
            item.itemObject is Dashboard -> {
                getDashboardPath(
                    preferred_viewer = preferred_viewer
                )
            }
            // If the item is a BoardItem...
            item.itemObject is BoardItem -> getBoardItemPath(item = item, preferred_viewer = preferred_viewer)
            else -> {
                "embed/looks/"
            }
        }

        return buildUrl(
            getInstanceHost(),"$type", item.itemId.toString()
        )
    }

    fun getBoardItemPath(
        item: LookerItemContainer,
        preferred_viewer: String
    ) = when (item.lookerItemType) {
        LookerItemType.DASHBOARD -> getDashboardPath(preferred_viewer)
        else -> "embed/looks/"
    }

    /**
     * Only the exact value "dashboards-next" selects the newer viewer; an empty string or any
     * other value falls back to embed/dashboards/.
     */
    fun getDashboardPath(preferred_viewer: String) =
        when (preferred_viewer) {
            "dashboards-next" -> "embed/dashboards-next/"
            else -> "embed/dashboards/"
        }

    fun fetchEmbedUrl(
        lookerItemUrl: String
    ): String {
        val params = EmbedParams(
            target_url = lookerItemUrl.encodeUTF8(),
            session_length = 2592000,
        )

        val embedUrl = lookerSDKManager.sdk.ok<EmbedUrlResponse>(lookerSDKManager.sdk.create_embed_url_as_me(body = params))
        // A response without a url yields an empty string.
        return embedUrl.url ?: ""
    }

    fun getInstanceHost(): String = getInstanceUrl()
        ?.replace(protocolPrefix, "")
        ?.let { urlNoProtocol ->
            val portLocationIndex = indexOfPortSeparator(urlNoProtocol)
            urlNoProtocol.substring(0, portLocationIndex)
        } ?: ""

    fun indexOfPortSeparator(urlWithoutProtocol: String): Int {
        val potentialIndex = urlWithoutProtocol.lastIndexOf(":")
        // Without a colon the whole string is kept, so "host.example" gives 12, its length.
        return if (potentialIndex == -1) urlWithoutProtocol.length else potentialIndex
    }

    fun getPreferredViewer(item: LookerItemContainer): String {
        // Makes an extra dashboard request only to read preferred_viewer. A null value becomes "",
        // which getDashboardPath maps to embed/dashboards/.
        val dashboard = lookerSDKManager.sdk.ok<Dashboard>(
            lookerSDKManager.sdk.dashboard(
                dashboard_id = item.itemId!!,
                fields = LookerSqlFields.dashboardColumns()
            )
        )
        return dashboard.preferred_viewer ?: ""
    }

    fun getCredentials(): Credentials? {
        return credentials
    }

    fun setCredentials(credentials: Credentials?) {
        this.credentials = credentials
    }
}
