/*
 * Implements ContentRepository over the session's SDK client: suspend fetches move to the IO
 * dispatcher, run an SDK search and unwrap the response with ok. Dashboards and looks are wrapped
 * as LookerItemContainer values, and their createdBy is then filled from one batched user search.
 * Boards returned by fetchDashboards pile up in an in-memory list that getBoard reads and clear
 * empties, so getBoard sees only boards fetched since the last clear. In the combined and
 * looks-only recent paths, an Error that carries a message is logged, and the path yields empty
 * lists or null.
 */
package com.valdavio.managermodule.bottom_tab

import com.valdavio.analytics.data.ErrorCode
import com.valdavio.analytics.data.PerformanceType
import analytics.RemoteLogger
import analytics.model.AnalyticsError
import analytics.model.PerformanceTrace
import com.valdavio.managermodule.lookersdk.SessionManager
import com.valdavio.managermodule.model.DashboardsAndLooks
import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.managermodule.model.LookerItemType
import com.valdavio.managermodule.model.SortState
import com.valdavio.sdk.Board
import com.valdavio.sdk.Dashboard
import com.valdavio.sdk.Look
import com.valdavio.sdk.User
import com.valdavio.sdk.WriteBoard
import app.util.LookerSqlFields

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

internal class LookerBottomTabManager(
    val remoteLogger: RemoteLogger,
    private val sdkProvider: SessionManager
) : ContentRepository {
    /**
     * Grows with each fetchDashboards page and is emptied only by clear, so fetching the same page
     * twice stores duplicates and getBoard returns the first match.
     */
    private val boards = ArrayList<Board>()

    override suspend fun fetchDashboards(limit: Long, offset: Long, sortState: SortState): Array<Board>? =
        withContext(Dispatchers.IO) {
            // The page is appended to boards only after ok hands it back, so if the call throws,
            // nothing is added.
            sdkProvider.sdk.ok(sdkProvider.sdk.search_boards(LookerSqlFields.boardColumns(), sortState.type, limit, offset))
                .also { boards.addAll(it) }
        }

    override suspend fun getUsersByIds(userIds: List<Long>): List<User>? = withContext(Dispatchers.IO) {
        // Returns early without a request when there are no ids, for example when every item's
        // userId is null.
        if (userIds.isEmpty()) return@withContext emptyList<User>()
        // All ids go in one comma-joined string, so ids [3, 5] become "3,5" and a single request
        // resolves every creator.
        sdkProvider.sdk.ok(sdkProvider.sdk.search_users(LookerSqlFields.userColumns(), userIds.joinToString(","))).toList()
    }

    override suspend fun populateUserNames(items: List<LookerItemContainer>): List<LookerItemContainer>? {
        // Null userIds are dropped and repeats removed before the lookup: items with userIds 3, 3,
        // null, 5 query "3,5". A null user list returns null without touching the items.
        val users = getUsersByIds(items.mapNotNull { it.userId }.distinct()) ?: return null
        // Mutates the passed items in place; an item whose userId matches no returned user keeps
        // its existing createdBy.
        items.forEach { item -> item.createdBy = users.firstOrNull { it.id == item.userId }?.display_name ?: item.createdBy }
        return items
    }

    override suspend fun populateLookUserNames(items: List<LookerItemContainer>) {
        populateUserNames(items)
    }

    override suspend fun fetchRecentContents(limit: Long, offset: Long, includeLooks: Boolean, includeDashboards: Boolean): DashboardsAndLooks? {
        // Exactly one true flag selects a single-kind fetch; both true or both false take the
        // combined path.
        val recents = when {
            includeDashboards && !includeLooks -> DashboardsAndLooks(
                recentDashboards(limit, offset)?.mapDashboards()?.let { populateUserNames(it) }.orEmpty().toMutableList(), mutableListOf())
            // getLooksWithNames hands back its Deferred only after coroutineScope has waited for
            // it, so this await gets an already completed result.
            includeLooks && !includeDashboards -> DashboardsAndLooks(
                mutableListOf(), getLooksWithNames(limit, offset)?.await().orEmpty().toMutableList())
            else -> getLooksAndDashboardsWithNames(limit, offset)
        }
        return recents
    }

    // Callers pass a look's id (a deep link, an info sheet): the look is found on the server.
    override fun findContainersByName(searchText: String): List<LookerItemContainer>? =
        sdkProvider.sdk.ok(sdkProvider.sdk.search_looks(id = searchText, fields = LookerSqlFields.lookColumns())).mapLooks()

    /**
     * Goes through searchContainers, so the tapped string is matched as a dashboard id and the
     * first hit wins; an empty result gives null.
     */
    override fun findItem(tappedItem: String): LookerItemContainer? = searchContainers(tappedItem)?.firstOrNull()

    /**
     * Compares ids as strings, so "42" matches a board whose id is 42, but only among boards
     * cached by fetchDashboards.
     */
    override fun getBoard(id: String): Board? = boards.firstOrNull { it.id.toString() == id }

    // Callers pass a dashboard's id, of any dashboard on the server, not only the recent ones.
    override fun searchContainers(searchTerm: String): List<LookerItemContainer>? =
        sdkProvider.sdk.ok(sdkProvider.sdk.search_dashboards(LookerSqlFields.dashboardColumns(), id = searchTerm)).mapDashboards()

    override fun clear() {
        boards.clear()
    }

    /**
     * Asks for dashboards sorted by most recent view, passing "not null" as the fifth positional
     * argument.
     */
    suspend fun recentDashboards(limit: Long, offset: Long): Array<Dashboard>? = withContext(Dispatchers.IO) {
        sdkProvider.sdk.ok(sdkProvider.sdk.search_dashboards(LookerSqlFields.dashboardColumns(), limit, offset,
            SortState.SORT_DATE_VIEWED_DESCENDING.type, "not null"))
    }

    /**
     * Same sort and "not null" filter as recentDashboards, here with named arguments; used by the
     * looks-only path.
     */
    suspend fun recentLooks(limit: Long, offset: Long): Array<Look>? = withContext(Dispatchers.IO) {
        sdkProvider.sdk.ok(sdkProvider.sdk.search_looks(fields = LookerSqlFields.lookColumns(), limit = limit, offset = offset,
            sorts = SortState.SORT_DATE_VIEWED_DESCENDING.type, last_viewed_at = "not null"))
    }

    /**
     * Produces an ArrayList, which the combined path hands straight to DashboardsAndLooks as a
     * mutable list.
     */
    private fun Array<Look>.mapLooks() = mapTo(ArrayList()) { LookerItemContainer(LookerItemType.LOOK, it) }

    /**
     * Returns a read-only List, which is why callers copy it with toMutableList before building
     * DashboardsAndLooks.
     */
    private fun Array<Dashboard>.mapDashboards() = map { LookerItemContainer(LookerItemType.DASHBOARD, it) }

    fun Array<Dashboard>.toDashboardList() = mapDashboards()

    /**
     * A member and an extension both named populateUserNames would compile to the same JVM
     * signature (a List plus the continuation), so the extension gets its own JVM name.
     */
    @JvmName("populateUserNamesOf")
    suspend fun List<LookerItemContainer>.populateUserNames() = populateUserNames(this)

    /**
     * Starts the look and dashboard fetches together, then fills creator names for both lists in
     * two more concurrent children. A successful run returns from inside try, so the fallback
     * below is reached only after a caught Error.
     */
    private suspend fun getLooksAndDashboardsWithNames(limit: Long, offset: Long): DashboardsAndLooks = coroutineScope {
        try {
            val recentLooks =
                async { recentLooksHalfLimit(limit, offset) }
            val recentDashboards =
                async { recentDashboardsHalfLimit(limit, offset) }

            val looksContainers = recentLooks.await()?.mapLooks()
            val dashboardsContainers = recentDashboards.await()?.mapDashboards()

            // Yields the same list after names are written into it, since populateLookUserNames
            // returns nothing.
            val populateLookUserNames = async {
                looksContainers?.let {
                    this@LookerBottomTabManager.populateLookUserNames(it)
                }
                looksContainers
            }
            val populateDashboardUserNames =
                async { dashboardsContainers?.let { populateUserNames(it) } }

            // Dashboards are awaited before looks
            return@coroutineScope DashboardsAndLooks(
                populateDashboardUserNames.await()?.toMutableList() ?: mutableListOf(),
                populateLookUserNames.await() ?: mutableListOf()
            )
        } catch (error: Error) {
            // An Error with no message is swallowed without logging.
            error.message?.let {
                remoteLogger.logErrorInfo(
                    AnalyticsError(
                        errorCode = ErrorCode.c605,
                        message = "Search Look Error",
                        details = it
                    )
                )
            }
        }
        // Empty lists rather than null, so the combined path always gives callers a
        // DashboardsAndLooks.
        DashboardsAndLooks(mutableListOf(), mutableListOf())
    }

    /**
     * Fetches one page of recent looks, then fills in names in a child coroutine. coroutineScope
     * does not return until that child finishes, so the Deferred it returns is already complete; a
     * caught Error gives null.
     */
    private suspend fun getLooksWithNames(
        limit: Long,
        offset: Long
    ): Deferred<List<LookerItemContainer>?>? = coroutineScope {
        try {
            val recentLooks =
                async { recentLooks(limit, offset) }
            val lookList = recentLooks.await()?.mapLooks()

            async {
                lookList?.let {
                    populateLookUserNames(it)
                }
                lookList
            }
        } catch (error: Error) {
            error.message?.let {
                remoteLogger.logErrorInfo(
                    AnalyticsError(
                        errorCode = ErrorCode.c605,
                        message = "Search Look Error",
                        details = it
                    )
                )
            }
            null
        }
    }


    /**
     * Copies four of the board's fields into a WriteBoard, sends it as an update on the IO
     * dispatcher and times the call with a performance trace.
     */
    private suspend fun updateHomepage(homepage: Board) {
        withContext(Dispatchers.IO) {
            try {
                val writeBoard = WriteBoard(
                    section_order = homepage.section_order,
                    title = homepage.title,
                    description = homepage.description,
                    deleted_at = homepage.deleted_at
                )
                val context = PerformanceTrace(
                    name = "update_boards",
                    type = PerformanceType.API,
                    itemId = homepage.id.toString()
                )
                // The same trace is logged before and after the request
                remoteLogger.logPerformance(context)
                // The !! throws when homepage.id is null; that exception, like a failed request,
                // lands in the catch below and is logged with c400 if it has a message.
                sdkProvider.sdk.ok<Board>(sdkProvider.sdk.update_board(homepage.id!!.toString(), writeBoard, LookerSqlFields.boardColumns()))
                remoteLogger.logPerformance(context)
            } catch (e: Exception) {
                e.message?.let { message ->
                    remoteLogger.logErrorInfo(
                        AnalyticsError(
                            errorCode = ErrorCode.c400,
                            message = "Update Board Error",
                            details = message
                        )
                    )
                }
            }
        }
    }
}
