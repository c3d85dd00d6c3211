/*
 * Pages boards in from a content repository, attaches each board's owner, and publishes the
 * growing list through searchResults as loading, success or error states. searchUserHomePages is
 * the main path: it skips the call while a load is running or after the last page, fetches the
 * next page at an offset equal to the boards already held, resolves owners in one batched lookup,
 * then appends through appendBoards. The shared loading, hasMore and boards state must be reset
 * with clearBoards before a new sort or query starts again from offset zero. Detail lookups
 * publish into lookDetail, and navigation and favorite actions go to the coordinator and favorites
 * manager.
 */
package com.valdavio.droid.flows.main.bottom_tab.homepage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.RemoteLogger
import app.events.BoardListener
import com.valdavio.analytics.data.ErrorCode
import com.valdavio.analytics.data.PerformanceType
import com.valdavio.droid.flows.main.folders.NullSafeFolderNavigator
import com.valdavio.managermodule.authentication.Authenticator
import com.valdavio.managermodule.bottom_tab.ContentFavoriteManager
import com.valdavio.managermodule.bottom_tab.ContentRepository
import com.valdavio.managermodule.model.CompleteBoard
import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.managermodule.model.LookerItemType
import com.valdavio.managermodule.model.LookerItemTypeHolder
import com.valdavio.managermodule.model.SortState
import com.valdavio.managermodule.userData.UserManager
import com.valdavio.sdk.Board
import com.valdavio.sdk.BoardItem
import com.valdavio.sdk.User
import kotlinx.coroutines.launch
import looker.ui.ItemOptionsTracker
import analytics.model.AnalyticsError
import analytics.model.PerformanceTrace
import resource.Resource

class BoardViewModel(
    authManagerContract: Authenticator,
    userManagerContract: UserManager,
    bottomTabFlowCoordinator: BoardListener,
    foldersFlowCoordinator: NullSafeFolderNavigator,
    favoritesManagerContract: ContentFavoriteManager,
    analytics: RemoteLogger,
    bottomTabManagerContract: ContentRepository
) : ViewModel(), HomepageSearchContract {

    private val authManager = authManagerContract
    private val userManager = userManagerContract
    private val bottomTabCoordinator = bottomTabFlowCoordinator
    /**
     * Set by showLoading and cleared by appendBoards, by a failed search and by clearBoards, so a
     * second page request is ignored while one is still running.
     */
    var loading = false

    val analytics: RemoteLogger
    val bottomTabManager: ContentRepository

    init {
        this.analytics = analytics
        this.bottomTabManager = bottomTabManagerContract
    }

    /**
     * Page size reported by getDefaultTimestamp; a page shorter than this marks the end of the
     * list.
     */
    private val pageSize = 12L

    var sortState = SortState.SORT_NAME_ASCENDING

    val favoritesManager = favoritesManagerContract
    /**
     * Used as the fetch offset, so after two full pages of 12 the next request starts at 24.
     */
    val boardCount: Long
        get() = boards.count().toLong()

    val boards = ArrayList<CompleteBoard>()
    /**
     * Once false, searchUserHomePages does nothing until clearBoards sets it back to true.
     */
    var hasMore = true
        private set

    val searchResults = MutableLiveData<Resource<List<CompleteBoard>>>()
    val lookDetail = MutableLiveData<LookerItemContainer>()

    fun loadLookDetail(id: String) {
        viewModelScope.launch {


            // A null or empty result leaves lookDetail empty, as the info sheet reset it.
            val containers = bottomTabManager.findContainersByName(id) ?: return@launch
            // Owner names are filled in before the first container is published, so observers see
            // it complete.
            bottomTabManager.populateLookUserNames(containers.toList())
            if (!containers.isEmpty()) {
                lookDetail.value = containers.first()
            }
        }
    }

    /**
     * A non-null look_id makes the item a LOOK; every other item, including one with neither id,
     * becomes a DASHBOARD.
     */
    fun toContainer(item: BoardItem): LookerItemContainer {
        return item.look_id?.let {
            LookerItemContainer(LookerItemType.LOOK, item)
        } ?: LookerItemContainer(LookerItemType.DASHBOARD, item)
    }

    fun toContainerItem(item: BoardItem): LookerItemContainer {
        return item.look_id?.let{
            LookerItemContainer(LookerItemType.LOOK, item)
        } ?: LookerItemContainer(LookerItemType.DASHBOARD, item)
    }

    /**
     * Keeps the input order of boards; a board whose user_id matches no user, or is null, gets a
     * null user, and the first matching user wins if ids repeat.
     */
    fun combineBoards(users : List<User>, boards: List<Board>) : List<CompleteBoard> {
        val out = mutableListOf<CompleteBoard>()
        boards.forEach { board ->
            val user = users.firstOrNull {user ->
                user.id == board.user_id
            }
            out.add(CompleteBoard(board, user))
        }
        return out
    }

    fun openItem(item: LookerItemContainer) {
        bottomTabCoordinator.onContainerOpened(item)
    }

    fun openBoard(homepage: Board) {
        bottomTabCoordinator.onBoardOpened(homepage)
    }

    fun openBoardAndTrack(homepage: Board) {
        ItemOptionsTracker.trackGetInfo(LookerItemTypeHolder(null, homepage.id.toString(), LookerItemType.BOARD))
        bottomTabCoordinator.onBoardInfo(homepage)

    }

    fun openDashboardItem(homepageItem: BoardItem) {
        ItemOptionsTracker.trackItemOpened(toContainerItem(homepageItem))
        bottomTabCoordinator.onBoardItemInfo(homepageItem)
    }

    fun appendBoards(homepages: List<CompleteBoard>) {
        // Compared with pageSize rather than the requested limit, so a page of 7 boards sets
        // hasMore to false while a page of 12 keeps it true.
        if (homepages.count() < getDefaultTimestamp()) {
            hasMore = false
        }
        boards.addAll(homepages)
        // The success state carries the whole accumulated list, not just the new page.
        searchResults.value = Resource.Success(boards)
        loading = false
    }

    fun removeFavoriteItem(item : LookerItemContainer) {
        ItemOptionsTracker.trackFavoriteRemoved(item)
        viewModelScope.launch {
            favoritesManager.deleteFavorite(item)
        }
    }

    fun setFavoriteItem(item: LookerItemContainer) {
        ItemOptionsTracker.trackFavoriteAdded(item)
        viewModelScope.launch {
            favoritesManager.createFavorite(item)
        }
    }

    fun showLoading() {
        searchResults.value = Resource.Loading()
        loading = true
    }

    override fun searchUserHomePages(
        limit: Long,
        sortState: SortState
    ) {

        viewModelScope.launch {
            // The check runs inside the coroutine, so a call made while loading or after the last
            // page still launches but returns at once.
            if (!hasMore || loading) return@launch
            showLoading()
            try {
                val boardPerformanceTracker = PerformanceTrace(
                    "boards_screen",
                    PerformanceType.RENDER,
                    limit.toInt()
                )
                analytics.logPerformance(boardPerformanceTracker)
                val response = bottomTabManager.fetchDashboards(limit, boardCount, sortState)
                // A null response is treated as an empty page, which is shorter than pageSize and
                // so also ends paging.
                completeBoards(response ?: emptyArray())
                analytics.logPerformance(boardPerformanceTracker)
            } catch (e: Exception) {
                // Clearing loading here lets a later call retry the same offset, since nothing was
                // appended.
                loading = false
                searchResults.value = Resource.Error(e)
            }
        }
    }

    override fun getDefaultTimestamp(): Long {
        return pageSize
    }

    override fun completePartialUrl(partialUrl: String?, boardId: Long?): String {

        val instance_url = userManager.getInstanceUrl()
        var dashboardUrl: String? = null
        // A board id takes priority over partialUrl: with instance URL U and id 42 the result is U
        // followed by "/browse/boards/42".
        if (boardId != null) {
            // The board id is appended even when no instance URL is known
            dashboardUrl = instance_url?.plus("/browse/boards/") + boardId
        } else if (instance_url != null) {
            dashboardUrl = instance_url + partialUrl
        }

        return dashboardUrl.toString()
    }

    /**
     * Call this before searching with a new sort order, otherwise the old boards stay in the list
     * and their count becomes the offset for the new fetch.
     */
    fun clearBoards() {
        boards.clear()
        loading = false
        hasMore = true
    }

    suspend fun completeBoards ( boards: Array<Board>) {
        val userIds = mutableListOf<Long>()
        // Boards without a user_id add no id, and distinct collapses repeated owners so users are
        // fetched once per id.
        boards.forEach {board ->
            board.user_id?.let { userIds.add(it) } }
        val distinctIds = userIds.distinct()
        val users = bottomTabManager.getUsersByIds(distinctIds)

        // A null user list becomes empty, so the boards are still appended, each with a null user.
        appendBoards(combineBoards(users.orEmpty(), boards.toList()))
    }

    fun loadDashboardDetail(id: String) {
        viewModelScope.launch {
            try {
                val containers = bottomTabManager.searchContainers(id) ?: return@launch
                bottomTabManager.populateLookUserNames(containers.toList())
                if (!containers.isEmpty()) {
                    lookDetail.value = containers.first()
                }
            } catch (e: Exception) {
                analytics.logErrorInfo(
                    AnalyticsError(
                        ErrorCode.c605,
                        "Search Dashboard Error",
                        e.localizedMessage
                    )
                )
            }
        }
    }


    fun rewriteDashboardUrl(itemUrl: String, dashboardId : Long?) : String {
        var dashboardUrl = itemUrl
        if (dashboardId != null) {
            // Every occurrence of "dashboards/" in the URL is replaced, and only when a dashboard
            // id is present; otherwise the URL is returned unchanged.
            dashboardUrl = dashboardUrl.replace("dashboards/", "dashboards-next/")
        }
        return dashboardUrl
    }

    fun getFavorites() : List<LookerItemContainer> {
        return favoritesManager.getFavoriteContents()
    }
}
