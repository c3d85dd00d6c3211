/*
 * Declares the operations for loading boards, recently viewed dashboards and looks, and the
 * display names of their creators. It also covers lookups by id and a way to drop cached state.
 */
package com.valdavio.managermodule.bottom_tab

import com.valdavio.managermodule.model.DashboardsAndLooks
import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.managermodule.model.SortState
import com.valdavio.sdk.Board
import com.valdavio.sdk.User

interface ContentRepository {
    suspend fun fetchDashboards(limit: Long, offset: Long, sortState: SortState): Array<Board>?
    suspend fun populateUserNames(items: List<LookerItemContainer>): List<LookerItemContainer>?
    suspend fun populateLookUserNames(items: List<LookerItemContainer>)
    suspend fun getUsersByIds(userIds: List<Long>): List<User>?
    suspend fun fetchRecentContents(limit: Long, offset: Long, includeLooks: Boolean = false, includeDashboards: Boolean = false): DashboardsAndLooks?
    fun findContainersByName(searchText: String): List<LookerItemContainer>?
    fun findItem(tappedItem: String): LookerItemContainer?
    fun getBoard(id: String): Board?
    fun searchContainers(searchTerm: String): List<LookerItemContainer>?
    fun clear()
}
