/*
 * Calls populateUserNames on a non-null looks ArrayList and returns that same list; null input
 * returns null.
 */
package com.valdavio.managermodule.bottom_tab

import com.valdavio.managermodule.model.LookerItemContainer

private suspend fun LookerBottomTabManager.populateLookUserNames(
    recentLooksAsVisualizations: ArrayList<LookerItemContainer>?
): ArrayList<LookerItemContainer>? {
    recentLooksAsVisualizations?.populateUserNames()
    return recentLooksAsVisualizations
}
