/*
 * Keeps a user's favorite looks and dashboards in memory and syncs them with the Looker SDK,
 * logging a performance trace before and after each API call and reporting failures to the remote
 * logger. createFavorite and deleteFavorite change the local favorites list first and then send
 * the matching create or delete request on the IO dispatcher. refreshFavoriteContents fetches the
 * user's favorites, turns them into containers, fills in creator names and fetches looks that lack
 * a user id, then swaps the result into favorites. Any refresh turns the canRefreshFavorites flag
 * off, and only setRefreshable turns it back on.
 */
package com.valdavio.managermodule.bottom_tab

import com.valdavio.analytics.data.ErrorCode
import com.valdavio.analytics.data.PerformanceType
import com.valdavio.managermodule.lookersdk.SessionManager
import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.managermodule.model.LookerItemType
import com.valdavio.managermodule.userData.UserManager
import com.valdavio.sdk.ContentFavorite
import com.valdavio.sdk.Look
import com.valdavio.sdk.User
import com.valdavio.sdk.WriteContentFavorite
import app.util.LookerSqlFields
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import analytics.RemoteLogger
import analytics.model.AnalyticsError
import analytics.model.PerformanceTrace

class LookerFavoritesManager
/**
 * When no scope is passed, the default scope runs on the IO dispatcher and is used only for the
 * name and look lookups during a refresh.
 */
internal constructor(
    private val userManagerContract: UserManager,
    private val analytics: RemoteLogger,
    private val lookerSDKManager: SessionManager,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
) : ContentFavoriteManager {

    override suspend fun deleteFavorite(visualization: LookerItemContainer): ContentFavorite? {
        // The cached entry is looked up before removal so that its favContentId can still be used
        // when the argument does not carry one.
        val favVisualization =
            favorites.firstOrNull { visualization.contentMetaDataId == it.contentMetaDataId }
        favorites.remove(visualization)
        return withContext(Dispatchers.IO) {
            // With no contentMetaDataId, no request is sent and the result is null, even though
            // the local removal has already happened.
            visualization.contentMetaDataId?.let { contentMetaDataId ->
                runCatching {
                    // A known favorite id is deleted directly and the method returns null; only
                    // the lookup path below returns the favorite it found.
                    val favId = visualization.favContentId ?: favVisualization?.favContentId
                    if (favId != null) {
                        deleteFavoriteItem(favId)
                        null
                    } else {
                        // Without a known favorite id, look the favorite up by its content metadata id
                        val favContent = getFavoriteContent(contentMetaDataId)[0]
                        favContent.id?.let { id ->
                            deleteFavoriteItem(id)
                            favContent
                        }
                    }
                }.onFailure {
                    analytics.logErrorInfo(
                        AnalyticsError(
                            ErrorCode.c400,
                            "Set Item Favorite Error",
                            it.message
                        )
                    )
                }.getOrNull()
            }
        }
    }

    // The same list instance is handed out by getFavoriteContents, so callers see every later add,
    // remove and replace.
    val favorites: MutableList<LookerItemContainer> = ArrayList()

    override fun getFavoriteContents(): List<LookerItemContainer> = favorites

    // Read by isFavoriteSupported; cleared at the start of each refresh and set only through
    // setRefreshable.
    private var canRefreshFavorites: Boolean = true

    override suspend fun createFavorite(
        visualization: LookerItemContainer
    ): ContentFavorite? {
        // The item is added before the request and stays in the list even if the request fails or
        // contentMetaDataId is null.
        favorites.add(visualization)
        val userId = getUserId()
        return withContext(Dispatchers.IO) {
            visualization.contentMetaDataId?.let { contentMetaDataId ->
                runCatching {
                    val favorite = createContentFavorite(
                        userId, contentMetaDataId
                    )
                    // A null favorite or null id throws here; runCatching logs it and the method
                    // returns null, leaving favContentId unchanged.
                    visualization.favContentId = favorite!!.id!!
                    favorite
                }.onFailure {
                    analytics.logErrorInfo(
                        AnalyticsError(
                            ErrorCode.c400,
                            "Set Item Favorite Error",
                            it.message
                        )
                    )
                }.getOrNull()
            }
        }
    }

    override suspend fun refreshFavoriteContents(
        withDashboardsAndLooks: Boolean,
        refreshCallback: FavoriteContentsCallback?
    ) {
        // Nothing in this method sets the flag back, so isFavoriteSupported returns false after a
        // refresh until setRefreshable(true) is called.
        canRefreshFavorites = false
        withContext(Dispatchers.IO) {
            val userId = getUserId()
            val favoritesContentList = getFavContent(
                userId, withDashboardsAndLooks
            )?.mapNotNull {
                // In full mode the container wraps the embedded look or dashboard; otherwise it
                // wraps the favorite record itself.
                if (withDashboardsAndLooks) createContainerFromFavorite(it)
                else createFavoriteContainer(it)
            }?.toMutableList()

            if (!favoritesContentList.isNullOrEmpty()) {
                // join waits for both lookups, so names and fetched looks are in the list before
                // it replaces favorites; the two run in order because fetchLooksForEmptyUserId
                // appends looks it has already named.
                scope.async {
                    getUserNames(favoritesContentList)
                    fetchLooksForEmptyUserId(favoritesContentList)
                }.join()
            }

            // A failed fetch gives null, so the old favorites are kept, yet the callback still
            // gets an empty list; an empty but successful fetch clears favorites.
            if (favoritesContentList != null) replaceFavorites(favoritesContentList)
            refreshCallback?.onFavoritesLoaded(favoritesContentList ?: emptyList())
        }
    }

    override fun isFavoriteSupported(): Boolean {
        return canRefreshFavorites
    }

    fun getContentType(content: ContentFavorite): ContentType {
        return when {
            // A favorite with both ids set counts as a look, because look_id is checked first.
            content.look_id != null -> ContentType.LOOK
            content.dashboard_id != null -> ContentType.DASHBOARD
            else -> ContentType.NONE
        }
    }


    suspend fun getFavoriteContent(contentMetaId: Long?): Array<ContentFavorite> {
        return withContext(Dispatchers.IO) {
            // The same trace is logged before and after the request
            val trace = PerformanceTrace(
                name = "search_content_favorite",
                type = PerformanceType.API,
                itemId = contentMetaId.toString()
            )
            analytics.logPerformance(trace)
            // getOrThrow rethrows after logging, so callers must catch; deleteFavorite does so
            // with its own runCatching.
            runCatching {
                lookerSDKManager.sdk.ok<Array<ContentFavorite>>(
                    lookerSDKManager.sdk.search_content_favorites(
                        content_metadata_id = "$contentMetaId",
                        fields = LookerSqlFields.dashboardLookColumns()
                    )
                ).also {
                    analytics.logPerformance(trace)
                }
            }.onFailure {
                // A failure without a message is rethrown without being logged.
                it.message?.let { message ->
                    analytics.logErrorInfo(
                        AnalyticsError(
                            ErrorCode.c400,
                            "Fetch Favorites Content Id Error",
                            message
                        )
                    )
                }
            }.getOrThrow()
        }
    }

    suspend fun deleteFavoriteItem(contentFavId: Long): String? {
        return withContext(Dispatchers.IO) {
            val trace = PerformanceTrace(
                name = "delete_content_favorite",
                type = PerformanceType.API,
                itemId = contentFavId.toString()
            )
            analytics.logPerformance(trace)
            // Errors are not caught here; they reach the caller, and the closing trace is logged
            // only on success.
            lookerSDKManager.sdk.ok<String>(lookerSDKManager.sdk.delete_content_favorite(contentFavId))
                .also {
                    analytics.logPerformance(trace)
                }
        }
    }



    suspend fun getUserId(): Long? {
        return withContext(Dispatchers.IO) {
            val user = userManagerContract.fetchLookerUser()
            // Null when fetchLookerUser returns no user; the null id is then sent on to the
            // favorite requests as it is.
            user?.id
        }
    }

    suspend fun getUserNames(lookerItemContainers: List<LookerItemContainer>) {
        withContext(Dispatchers.IO) {
            if (lookerItemContainers.isEmpty()) return@withContext
            val listOfUsers = getUsersDetail(lookerItemContainers)
            // If the user search fails, the containers keep their current createdBy values.
            listOfUsers?.forEach { user ->
                lookerItemContainers.forEach { look ->
                    if (look.userId.toString() == user.id.toString()) {
                        look.createdBy = user.display_name
                    }
                }
            }
        }
    }

    suspend fun getUsersDetail(lookerItemContainers: List<LookerItemContainer>): Array<User>? {
        return withContext(Dispatchers.IO) {
            try {

                // A set keeps each user id once; for containers with user ids 5, 7 and 5 the query
                // gets the two ids 5 and 7, joined by a comma in the set's order.
                var listOfIds = HashSet<String>()
                lookerItemContainers.forEach { visualization ->
                    visualization.userId?.let {
                        if (!listOfIds.contains(it.toString())) listOfIds.add(it.toString())

                    }
                }

                val trace = PerformanceTrace(
                    name = "search_users_detail",
                    type = PerformanceType.API,
                    parameters = hashMapOf("users_id" to listOfIds.joinToString(","))
                )
                analytics.logPerformance(trace)
                lookerSDKManager.sdk.ok<Array<User>>(
                    lookerSDKManager.sdk.search_users(
                        fields = LookerSqlFields.userColumns(),
                        id = listOfIds.joinToString(",")
                    )
                ).also {
                    analytics.logPerformance(trace)
                }
            } catch (e: Error) {
                e.message?.let { message ->
                    analytics.logErrorInfo(
                        AnalyticsError(
                            ErrorCode.c400,
                            "Search Users Detail Error",
                            message
                        )
                    )
                }
                null
            }
        }
    }

    suspend fun getUserDetail(): User? {
        return try {
            userManagerContract.fetchLookerUser()
        } catch (e: Error) {
            analytics.logWarning("Exception", e.toString())
            null
        }
    }


    fun createContainerFromFavorite(content: ContentFavorite): LookerItemContainer? {
        when (getContentType(content)) {
            // When look_id is set but no look object was returned, the let yields null and control
            // falls through to the final return null, so mapNotNull drops that favorite.
            ContentType.LOOK -> content.look?.let {
                return LookerItemContainer(
                    LookerItemType.LOOK,
                    it
                ).also { container -> container.favContentId = content.id }
            }
            ContentType.DASHBOARD -> content.dashboard?.let {
                return LookerItemContainer(
                    LookerItemType.DASHBOARD,
                    it
                ).also { container -> container.favContentId = content.id }
            }
            ContentType.NONE -> return null
        }
        return null
    }

    fun createFavoriteContainer(content: ContentFavorite): LookerItemContainer? {
        // Both content types wrap the favorite record, so this returns null only for
        // ContentType.NONE.
        return when (getContentType(content)) {
            ContentType.LOOK -> LookerItemContainer(
                LookerItemType.LOOK,
                content
            ).also { container ->
                container.favContentId = content.id
            }
            ContentType.DASHBOARD -> LookerItemContainer(
                LookerItemType.DASHBOARD,
                content
            ).also { container ->
                container.favContentId = content.id
            }
            ContentType.NONE -> null
        }
    }

    // The comma-separated id string is passed as the first argument of search_looks; this blocking
    // call runs on the caller's thread.
    fun fetchLooksByUserIds(listOfIds: String): MutableList<LookerItemContainer>? {
        val trace = PerformanceTrace(
            name = "get_looks",
            type = PerformanceType.API,
            parameters = hashMapOf("users_id" to listOfIds)
        )
        analytics.logPerformance(trace)
        return try {
            lookerSDKManager.sdk.ok<Array<Look>>(
                lookerSDKManager.sdk.search_looks(
                    listOfIds,
                    fields = LookerSqlFields.lookColumns()
                )
            ).map { look -> wrapLook(look) }.toMutableList().also {
                analytics.logPerformance(trace)
            }
        } catch (e: Error) {
            e.message?.let { exception ->
                analytics.logErrorInfo(
                    AnalyticsError(
                        ErrorCode.c605,
                        "Search Look Error",
                        exception
                    )
                )
            }
            null
        }
    }


    fun removeInvalidItems(visualizations: MutableList<LookerItemContainer>): Boolean {
        // Removes every item that isValidLook accepts, meaning looks with an item id but no user
        // id, and returns true if any was removed.
        return visualizations.removeIf { isValidLook(it) }
    }

    suspend fun fetchLooksForEmptyUserId(list: MutableList<LookerItemContainer>) {
        // The ids are read before removeInvalidItems runs, because the same items are removed on
        // the next line.
        val missingVisualizations = getLookIdsFromVisualizationsWithoutUserIds(list)
        removeInvalidItems(list)
        if (missingVisualizations.isEmpty()) return
        // If the look search fails, the removed items are not added back, so the list ends up
        // shorter. Example: look 12 without a user id and one dashboard give the id string "12";
        // look 12 is removed, then the fetched looks get creator names and are appended.
        fetchLooksByUserIds(missingVisualizations)?.also {
            getUserNames(it)
            list.addAll(it)
        }
    }

    fun hasUserId(item: LookerItemContainer) =
        item.userId != null && item.userId.toString()
            .isNotEmpty()

    fun hasItemId(item: LookerItemContainer) =
        item.itemId != null && item.itemId.toString()
            .isNotEmpty()


    fun isValidLook(item: LookerItemContainer) =
        item.isLook() && hasItemId(item) &&
                (!hasUserId(item))

    fun getLookIdsFromVisualizationsWithoutUserIds(visualizations: List<LookerItemContainer>): String {
        // For looks with item ids 3 and 9 and no user ids, the result is "3,9"; with no such items
        // it is empty, and fetchLooksForEmptyUserId then returns early.
        val listOfIds = visualizations
            .filter { isValidLook(it) }
            .map { it.itemId }
        return listOfIds.joinToString(",")
    }

    fun wrapLook(look: Look): LookerItemContainer {
        return LookerItemContainer(LookerItemType.LOOK, look)
    }

    suspend fun createContentFavorite(
        userId: Long?,
        contentMetaData: Long?
    ): ContentFavorite? {
        return withContext(Dispatchers.IO) {
            val request = WriteContentFavorite(userId, contentMetaData)
            val trace = PerformanceTrace(
                name = "create_content_favorite",
                type = PerformanceType.API,
                itemId = "$contentMetaData"
            )
            analytics.logPerformance(trace)
            // Errors are not caught here; createFavorite catches and logs them.
            lookerSDKManager.sdk.ok<ContentFavorite>(lookerSDKManager.sdk.create_content_favorite(request)).also {
                analytics.logPerformance(trace)
            }
        }
    }

    fun replaceFavorites(favorites: List<LookerItemContainer>) {
        // The list is cleared and then filled in place, so references from getFavoriteContents
        // stay the same instance.
        clearFavorites()
        this.favorites.addAll(favorites)
    }

    fun clearFavorites() {
        favorites.clear()
    }

    fun setRefreshable(refreshable: Boolean) {
        this.canRefreshFavorites = refreshable
    }

    /**
     * Returns an array containing the favorite items
     */
    suspend fun getFavContent(
        userId: Long?,
        withDashboardsAndLooks: Boolean
    ): Array<ContentFavorite>? {
        return withContext(Dispatchers.IO) {
            // The dashboard and look columns are needed by createContainerFromFavorite, which
            // reads the embedded look or dashboard; the base columns are enough for
            // createFavoriteContainer.
            val fields =
                if (withDashboardsAndLooks) LookerSqlFields.dashboardLookColumns() else LookerSqlFields.baseColumns()
            val trace = PerformanceTrace(
                name = "get_content_favorite",
                type = PerformanceType.API,
                parameters = hashMapOf("user_id" to "${userId}")
            )
            analytics.logPerformance(trace)
            val favoriteContents = try {
                lookerSDKManager.sdk.ok<Array<ContentFavorite>>(
                    lookerSDKManager.sdk.search_content_favorites(
                        user_id = "$userId",
                        fields = fields
                    )
                )
            } catch (e: Error) {
                e.message?.let { error ->
                    analytics.logErrorInfo(
                        AnalyticsError(
                            ErrorCode.c400,
                            "Fetch Favorites Item Error",
                            error
                        )
                    )
                }
                return@withContext null
            }
            // The closing trace is logged only when the search succeeds.
            analytics.logPerformance(trace)
            favoriteContents
        }
    }
}
