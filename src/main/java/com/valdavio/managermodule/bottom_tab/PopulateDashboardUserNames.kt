/*
 * Calls populateUserNames on a non-null dashboard list and returns that same list; null input
 * returns null.
 */
package com.valdavio.managermodule.bottom_tab

import com.valdavio.managermodule.model.LookerItemContainer

private suspend fun LookerBottomTabManager.populateDashboardUserNames(
    recentDashboardsAsVisualizations: List<LookerItemContainer>?
): List<LookerItemContainer>? {
    recentDashboardsAsVisualizations?.populateUserNames()
    return recentDashboardsAsVisualizations
}
