/*
 * Fetches recent looks at half the limit; limit 1 requests 0.
 */
package com.valdavio.managermodule.bottom_tab

internal suspend fun LookerBottomTabManager.recentLooksHalfLimit(
    limit: Long,
    offset: Long
) = recentLooks(limit / 2, offset)
