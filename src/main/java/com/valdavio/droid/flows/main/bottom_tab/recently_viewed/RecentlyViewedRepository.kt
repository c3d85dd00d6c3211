/*
 * Declares loading of recent items; the limit defaults to getDefaultCount() on each call.
 */
package com.valdavio.droid.flows.main.bottom_tab.recently_viewed

interface RecentlyViewedRepository {
    fun loadRecentlyViewedItems(limit: Long = getDefaultCount())
    fun getDefaultCount(): Long
}
