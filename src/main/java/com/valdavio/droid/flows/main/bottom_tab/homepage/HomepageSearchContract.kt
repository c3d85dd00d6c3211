/*
 * Declares a homepage search whose timestamp defaults to getDefaultTimestamp() on each call, and a
 * way to build a URL from optional partial parts.
 */
package com.valdavio.droid.flows.main.bottom_tab.homepage

import com.valdavio.managermodule.model.SortState

interface HomepageSearchContract {
    fun searchUserHomePages(timestamp: Long = getDefaultTimestamp(), sortState: SortState)

    fun getDefaultTimestamp(): Long
    fun completePartialUrl(partialURL: String? = null, timestamp: Long? = null): String
}
