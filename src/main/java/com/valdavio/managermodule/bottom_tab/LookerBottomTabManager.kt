package com.valdavio.managermodule.bottom_tab

import com.valdavio.analytics.data.ErrorCode
import com.valdavio.analytics.data.PerformanceType
import analytics.model.AnalyticsError
import analytics.model.PerformanceTrace
import com.valdavio.managermodule.model.DashboardsAndLooks
import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.sdk.Board
import com.valdavio.sdk.WriteBoard
import app.util.LookerSqlFields

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

internal class LookerBottomTabManager {
    /**
     * Looks and dashboards are fetched concurrently, and their two name-population steps also run
     * side by side.
     */
    private suspend fun getLooksAndDashboardsWithNames(limit: Long, offset: Long): DashboardsAndLooks = coroutineScope {
        try {
            val recentLooks =
                async { fetchRecentLooks(limit, offset) }
            val recentDashboards =
                async { fetchRecentDashboards(limit, offset) }

            val looksContainers = recentLooks.await()?.mapLooks()
            val dashboardsContainers = recentDashboards.await()?.mapDashboards()

            // populateLookUserNames returns nothing, so the same containers are handed back and
            // any names must be written into them in place.
            val populateLookUserNames = async {
                looksContainers?.let {
                    this@LookerBottomTabManager.populateLookUserNames(it)
                }
                looksContainers
            }
            // A null list or null result becomes an empty list in the returned value.
            val populateDashboardUserNames =
                async { dashboardsContainers?.let { populateUserNames(it) } }

            // Dashboards are awaited before looks
            return@coroutineScope DashboardsAndLooks(
                populateDashboardUserNames.await() ?: emptyList(),
                populateLookUserNames.await() ?: emptyList()
            )
        } catch (error: Error) {
            // An Error without a message is not logged.
            error.message?.let {
                remoteLogger.logErrorInfo(
                    AnalyticsError(
                        errorCode = ErrorCode.c605,
                        errorTag = "Search Look Error",
                        errorMsg = it
                    )
                )
            }
        }
        // Reached only after a caught Error; both lists come back empty.
        DashboardsAndLooks(emptyList(), emptyList())
    }

    /**
     * coroutineScope waits for its children, so the returned Deferred has already completed when
     * the caller gets it.
     */
    private suspend fun getLooksWithNames(
        limit: Long,
        offset: Long
    ): Deferred<List<LookerItemContainer>?>? = coroutineScope {
        try {
            val recentLooks =
                async { fetchRecentLooks(limit, offset) }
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
                        errorTag = "Search Look Error",
                        errorMsg = it
                    )
                )
            }
            // Null only when an Error was caught; a null lookList still yields a Deferred.
            null
        }
    }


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
                    performanceType = PerformanceType.API,
                    sqlStatement = homepage.id.toString()
                )
                // The same trace is logged before and after the request
                remoteLogger.logPerformance(context)
                // A null homepage.id throws here and is logged as c400 without sending the
                // request.
                sdkProvider.sdk.ok<Board>(sdkProvider.sdk.update_board(homepage.id!!, writeBoard, LookerSqlFields.boardColumns()))
                // Reached only when the update call succeeded.
                remoteLogger.logPerformance(context)
            } catch (e: Exception) {
                e.message?.let { message ->
                    remoteLogger.logErrorInfo(
                        AnalyticsError(
                            errorCode = ErrorCode.c400,
                            errorTag = "Update Board Error",
                            errorMsg = message
                        )
                    )
                }
            }
        }
    }
}
