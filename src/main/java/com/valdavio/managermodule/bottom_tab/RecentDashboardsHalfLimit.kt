/*
 * Fetches recent dashboards at half the limit: limit 5 requests 2.
 */
package com.valdavio.managermodule.bottom_tab

import com.valdavio.sdk.Dashboard

internal suspend fun LookerBottomTabManager.recentDashboardsHalfLimit(limit: Long, offset: Long): Array<Dashboard>? {
    return recentDashboards(limit / 2, offset)
}
