/*
 * Fetches a page of recent dashboards, converts them to a list and starts user-name population on
 * the caller's scope, returning the unawaited Deferred.
 */
package com.valdavio.managermodule.bottom_tab

import com.valdavio.analytics.data.ErrorCode
import analytics.model.AnalyticsError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

// Returns the still running user name population; an Error is reported and yields null.
private suspend fun LookerBottomTabManager.fetchRecentDashboardsWithNames(
    coroutineScope: CoroutineScope,
    limit: Long,
    offset: Long
) = try {
    // Awaited immediately, so the fetch completes before conversion starts.
    val recentDashboards = coroutineScope.async {
        recentDashboards(limit, offset)
    }.await()
    val dashboards = recentDashboards?.toDashboardList()
    val recentDashboardsAsVisualizations = coroutineScope.async {
        dashboards?.populateUserNames()
        dashboards
    }
    recentDashboardsAsVisualizations
} catch (e: Error) {
    // Logged under code c607 only when the Error carries a message.
    e.message?.let { AnalyticsError(ErrorCode.c607, "Generic Error", it) }
        ?.let {
            remoteLogger.logErrorInfo(
                it
            )
        }
    null
}
