/*
 * Fetches folders, their sub-folders, dashboards, looks and users through the SDK session held by
 * SessionManager, and reports timing and failures to RemoteLogger. Most calls log the same
 * PerformanceTrace before and after the SDK request. When an Error with a message is caught, they
 * log an AnalyticsError with code c400, then return null or skip the callback. getFolderContent
 * starts fetchSubFoldersAsync and fetchDashboardsAndLooks on the shared scope so both run at once,
 * awaits both, and posts the combined FolderData to the main dispatcher. Sub-folder lookup takes
 * one of three paths: a people-folder search, a direct child search, or resolving the id through
 * getFolder first.
 */
package com.valdavio.managermodule.folders

import app.content.ContentMetaListener
import app.util.LookerSqlFields
import analytics.RemoteLogger
import com.valdavio.analytics.data.ErrorCode
import com.valdavio.analytics.data.PerformanceType
import com.valdavio.managermodule.bottom_tab.ContentRepository
import com.valdavio.managermodule.lookersdk.SessionManager
import com.valdavio.managermodule.model.FolderData
import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.managermodule.model.LookerItemType
import com.valdavio.managermodule.model.SortState
import com.valdavio.sdk.ContentMeta
import com.valdavio.sdk.DashboardBase
import com.valdavio.sdk.Folder
import com.valdavio.sdk.LookWithDashboards
import com.valdavio.sdk.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import analytics.model.AnalyticsError
import analytics.model.PerformanceTrace

/**
 * The default scope pairs a SupervisorJob with the IO dispatcher, so a failed async child leaves
 * sibling jobs on the same scope running; the failure stays inside its Deferred until awaited.
 */
internal class LookerFolderManager(
    private val analytics: RemoteLogger,
    private val sdkManager: SessionManager,
    private val bottomTabManager: ContentRepository,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
) : FolderDataSource {

    /**
     * @param folderId of the folder to fetch related data for
     * @param populateDashboardAndLooks should populate nested dashboard and look data
     */
    override fun getFolder(folderId: String, populateDashboardAndLooks: Boolean): Folder? {
        try {
            // The same trace object is logged here and again after the request, so the logger gets
            // a start and an end record for one fetch.
            var performanceTrace = PerformanceTrace("fetch_folders", PerformanceType.API, null, folderId)
            analytics.logPerformance(performanceTrace)

            // With populateDashboardAndLooks the folder comes back with its dashboards and looks;
            // fetchDashboardsAndLooks depends on this when it passes true.
            val columns = if (populateDashboardAndLooks) {
                LookerSqlFields.spaceContentColumns()
            } else {
                LookerSqlFields.spaceColumns()
            }
            val folder: Folder = sdkManager.sdk.ok(sdkManager.sdk.folder(folderId, columns))
            analytics.logPerformance(performanceTrace)
            return folder
        } catch (e: Error) {
            // An Error without a message returns null without logging anything.
            val message = e.message ?: return null
            val analyticsError = AnalyticsError(
                ErrorCode.c400, "Fetch Folder Content Error",
                message
            )
            analytics.logErrorInfo(analyticsError)
            return null
        }
    }

    override suspend fun updateFolderPermissions(
        folderId: Long, callback: ContentMetaListener
    ) {
        var performanceTrace =
            PerformanceTrace("get_content_metadata", PerformanceType.API, null, folderId.toString())
        // The whole request runs on IO, so the callback is invoked on an IO thread, not the main
        // thread.
        withContext(Dispatchers.IO) {
            analytics.logPerformance(performanceTrace)
            try {
                val contentMeta: ContentMeta = sdkManager.sdk.ok(
                    sdkManager.sdk.content_metadata(
                        folderId, LookerSqlFields.folderColumns()
                    )
                )
                // The callback fires only on success; on failure the caller gets no notification,
                // only the logged error.
                callback.onContentMeta(contentMeta)
                analytics.logPerformance(performanceTrace)
            } catch (e: Error) {
                val message = e.message ?: return@withContext
                val analyticsError = AnalyticsError(
                    ErrorCode.c400, "Fetch Folder Content Error",
                    message
                )
                analytics.logErrorInfo(analyticsError)
            }
        }
    }

    override suspend fun toLookerItems(dashboards: Array<DashboardBase>): List<LookerItemContainer>? {
        val containers = toItemContainers(dashboards).toMutableList()
        // Populating user names runs in the class scope's context, which is IO by default.
        return withContext(scope.coroutineContext) {
            bottomTabManager.populateUserNames(containers)
        }
    }

    override fun getFolderUsers(folderData: FolderData): Array<User>? {
        val userIds = mutableListOf<Long>()
        // Ids are collected from dashboard owners, look owners and sub-folder creators, and
        // entries whose id is null are skipped.
        folderData.dashboards?.forEach {
            it.user_id?.toLong()?.let { id ->
                userIds.add(id)
            }
        }
        folderData.looks?.forEach {
            it.user_id?.toLong()?.let { id ->
                userIds.add(id)
            }
        }
        folderData.folders?.forEach { folder ->
            folder.creator_id?.toLong()?.let { userIds.add(it) }
        }
        // The set removes duplicates while keeping first-seen order, so ids 5, 7, 5 become the
        // query "5,7" and the users are fetched in one search.
        val searchQuery = userIds.toSet().joinToString(",")
        val map: HashMap<String, Any> = hashMapOf<String, Any>("users_id" to searchQuery)
        var performanceTrace =
            PerformanceTrace("search_users", PerformanceType.API, parameters = map)
        try {
            analytics.logPerformance(performanceTrace)

            val users: Array<User> = sdkManager.sdk.ok(
                sdkManager.sdk.search_users(
                    LookerSqlFields.userColumns(),
                    id = searchQuery
                )
            )
            analytics.logPerformance(performanceTrace)
            return users
        } catch (e: Error) {
            val message = e.message ?: return null
            val analyticsError = AnalyticsError(
                ErrorCode.c400, "Fetch Users Error",
                message
            )
            analytics.logErrorInfo(analyticsError)
            return null
        }
    }

    override suspend fun getUser(userId: Long): User? {
        return withContext(Dispatchers.IO) {
            try {
                val map: HashMap<String, Any> = hashMapOf<String, Any>("user_id" to userId.toString())
                var performanceTrace =
                    PerformanceTrace("search_users", PerformanceType.API, parameters = map)
                analytics.logPerformance(performanceTrace)

                val users: Array<User> = sdkManager.sdk.ok(
                    sdkManager.sdk.search_users(
                        LookerSqlFields.userColumns(),
                        id = userId.toString()
                    )
                )
                analytics.logPerformance(performanceTrace)
                // The search matches by id, so only the first hit is used, and an empty result
                // gives null.
                users.firstOrNull()
            } catch (e: Error) {
                val message = e.message ?: return@withContext null
                val analyticsError = AnalyticsError(
                    ErrorCode.c400, "Fetch Users Error",
                    message
                )
                analytics.logErrorInfo(analyticsError)
                null
            }
        }
    }

    /**
     * @param dashboards whether to fetch the sub folders
     * @param looks whether to fetch the dashboards and looks of the folder
     * @param function receives the folder content on the main thread, or the error
     */
    override suspend fun getFolderContent(
        folderId: String,
        dashboards: Boolean,
        looks: Boolean,
        limit: Long,
        sortState: SortState,
        offset: Long,
        page: Long,
        isPeopleFolder: Boolean,
        function: (FolderData?, Error?) -> Unit
    ) {
        try {
            // Both fetches are started before either is awaited, so the sub-folder search and the
            // folder-content request run at the same time; a false flag skips that request and
            // leaves its part of FolderData null.
            val subFoldersDeferred =
                if (dashboards) fetchSubFoldersAsync(
                    folderId,
                    limit,
                    offset,
                    page,
                    sortState,
                    isPeopleFolder
                ) else null
            val dashboardsLooksDeferred =
                if (looks) fetchDashboardsAndLooks(folderId) else null
            // await rethrows any failure from the async block, so only Errors reach the catch
            // below; other throwables propagate to the caller.
            val subFolders = subFoldersDeferred?.await()
            val dashboardsLooks = dashboardsLooksDeferred?.await()
            // Success is delivered on the main dispatcher through the class scope, so the callback
            // runs after this function has already returned.
            scope.launch(Dispatchers.Main) {
                function(
                    FolderData(
                        subFolders, dashboardsLooks?.first, dashboardsLooks?.second
                    ), null
                )
            }
        } catch (e: Error) {
            // The failure callback runs on the caller's thread, before logging. Unlike the success
            // path, it is not posted to the main dispatcher.
            function(null, e)
            val message = e.message ?: return
            val analyticsError = AnalyticsError(
                ErrorCode.c400, "Fetch Folder Content Error",
                message
            )
            analytics.logErrorInfo(analyticsError)
        }
    }

    /**
     * @param userId of the user to fetch related data for
     * @param listener receives the fetched user
     */
    override fun fetchUserAsync(userId: Long?, listener: (User) -> Unit) {
        // For a null userId the trace still carries the text "null", no request is made and the
        // listener is never called.
        var performanceTrace = PerformanceTrace("get_users", PerformanceType.API, null, userId.toString())
        analytics.logPerformance(performanceTrace)
        try {
            userId?.let {
                val user: User = sdkManager.sdk.ok(
                    sdkManager.sdk.user(it, LookerSqlFields.userColumns())
                )
                listener(user)
            }
        } catch (e: Error) {
            val message = e.message ?: return
            val analyticsError = AnalyticsError(
                ErrorCode.c400, "Fetch User Data Error",
                message
            )
            analytics.logErrorInfo(analyticsError)
        }
    }

    /**
     * @param dashboardBases Array of Dashboards to wrap into an ArrayList of containers
     * with the dashboard item type
     */
    fun toItemContainers(dashboardBases: Array<DashboardBase>): ArrayList<LookerItemContainer> {
        // Every dashboard becomes a DASHBOARD container, in input order.
        return ArrayList<LookerItemContainer>().apply {
            dashboardBases.forEach {
                add(LookerItemContainer(LookerItemType.DASHBOARD, it))
            }
        }
    }

    /**
     * @param folderId of the folder to fetch related data for
     * @return Deferred<Pair<ArrayList < DashboardBase>, ArrayList < LookWithDashboards>>>
     */
    fun fetchDashboardsAndLooks(folderId: String) = scope.async {
        val looks = arrayListOf<LookWithDashboards>()
        val dashboards = arrayListOf<DashboardBase>()
        // A null folder, for example after a caught Error in getFolder, gives two empty lists
        // instead of a failure.
        with(getFolder(folderId, true)) {
            this?.dashboards?.let {
                dashboards.addAll(it)
            }
            this?.looks?.let {
                looks.addAll(it)
            }
        }
        return@async Pair(dashboards, looks)
    }

    fun searchFolders(
        folderId: String, populateDashboardAndLooks: Boolean,
        limit: Long, page: Long,
        sortState: SortState
    ): MutableList<Folder>? {
        try {
            var performanceTrace =
                PerformanceTrace("fetch_folders", PerformanceType.API, null, folderId)
            analytics.logPerformance(performanceTrace)

            val columns = if (populateDashboardAndLooks) {
                LookerSqlFields.spaceContentColumns()
            } else {
                LookerSqlFields.spaceColumns()
            }
            // The arguments are positional, so their order must match the SDK's search_folders
            // parameters; here page, limit and sortState.type drive paging and sorting, and
            // folderId is passed last.
            val folders: Array<Folder> = sdkManager.sdk.ok(
                sdkManager.sdk.search_folders(
                    columns,
                    page,
                    limit,
                    null,
                    null,
                    sortState.type,
                    "not null",
                    null,
                    folderId
                )
            )
            analytics.logPerformance(performanceTrace)
            // The array is copied into a mutable list for callers.
            return folders.toMutableList()
        } catch (e: Error) {
            val message = e.message ?: return null
            val analyticsError = AnalyticsError(
                ErrorCode.c400, "Fetch Folder Content Error",
                message
            )
            analytics.logErrorInfo(analyticsError)
            return null
        }
    }

    /**
     * @param peopleFolderId of the folder to fetch related data for
     * @param limit number used for pagination
     * @param page related to pagination
     * @param sortState field and order
     */
    fun getPeopleFolders(
        peopleFolderId: String,
        limit: Long, page: Long,
        sortState: SortState
    ): Array<Folder> {
        // The not-null assertion turns a null from searchFolders into a NullPointerException, so
        // this path never returns an empty result for a failed search.
        val folders = searchFolders(peopleFolderId, false, limit, page, sortState)!!
        return folders.toTypedArray()
    }

    /**
     * @param folderId of the folder to fetch related data for
     * @param limit number used for pagination
     * @param offset related to pagination
     */
    fun searchChildFolders(
        folderId: String?,
        limit: Long,
        offset: Long
    ): Array<Folder> {
        val map: HashMap<String, Any> =
            hashMapOf<String, Any>("offset" to offset, "name" to "not null")
        // The trace records limit as an Int and the folder id as text, with offset and the "not
        // null" name filter in its parameters.
        var performanceTrace =
            PerformanceTrace("search_folders", PerformanceType.API, limit.toInt(), folderId.toString(), parameters = map)
        analytics.logPerformance(performanceTrace)

        // No catch wraps this call, so SDK failures propagate to the caller: through
        // fetchSubFoldersAsync's Deferred into getFolderContent's await.
        val folders: Array<Folder> = sdkManager.sdk.ok(sdkManager.sdk.search_folders(
            LookerSqlFields.spaceColumns(),
            null,
            null,
            limit,
            offset,
            null,
            "not null",
            null,
            folderId
        ))
        analytics.logPerformance(performanceTrace)
        return folders
    }

    /**
     * @param folderId of the folder to fetch related data for
     * @param limit number for pagination
     * @param offset number for pagination
     * @param page number for pagination
     * @param sortState field and order
     * @param isPeopleFolder
     * @return Deferred<ArrayList<Folder>>
     */
    fun fetchSubFoldersAsync(
        folderId: String,
        limit: Long,
        offset: Long,
        page: Long,
        sortState: SortState,
        isPeopleFolder: Boolean
    ) = scope.async {
        val folders = arrayListOf<Folder>()

        // People folders page by page and sortState and ignore offset; the other two branches page
        // by offset and ignore page and sortState.
        if (isPeopleFolder) {
            val peopleFolders =
                getPeopleFolders(folderId, limit, page, sortState)
            folders.addAll(peopleFolders)
        } else {
            // Ids containing a digit are used as parent id directly, others are resolved through getFolder first
            if (Regex(".*\\d+.*").matches(folderId)) {
                folders.addAll(searchChildFolders(folderId, limit, offset))
            } else {
                folders.addAll(fetchChildFolders(folderId, limit, offset))
            }
        }
        return@async folders
    }

    /**
     * @param parentId of the folder to fetch related data for
     * @param limit number for pagination
     * @param offset number for pagination
     * @return Array<Folder>
     */
    fun fetchChildFolders(
        parentId: String,
        limit: Long,
        offset: Long,
    ): Array<Folder> {
        // If getFolder fails it returns null, and the folder has no sub-folders to show.
        val current = getFolder(parentId, false) ?: return emptyArray()
        // The search uses the resolved folder's own id rather than the string passed in, so a
        // parent id with no digits still reaches search_folders as the folder's real id.
        val folders = searchChildFolders(current.id, limit, offset)
        return folders
    }
}
