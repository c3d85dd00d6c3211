/*
 * Declares the contract for loading folder content, folder details and users, turning dashboards
 * into list items, and updating folder permissions, with folder content delivered through a
 * callback rather than returned.
 */
package com.valdavio.managermodule.folders

import app.content.ContentMetaListener
import com.valdavio.managermodule.model.FolderData
import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.managermodule.model.SortState
import com.valdavio.sdk.DashboardBase
import com.valdavio.sdk.Folder
import com.valdavio.sdk.User

interface FolderDataSource {
    /**
     * Results arrive through onResult as a nullable FolderData and Error pair. When the caller
     * omits them, paging starts at offset 0 and page 1, with 40 items per page, sorted by name
     * ascending.
     */
    suspend fun getFolderContent(
        folderId: String,
        refresh: Boolean,
        userInitiated: Boolean,
        defaultPageSize: Long = 40,
        sortState: SortState = SortState.SORT_NAME_ASCENDING,
        offset: Long = 0,
        page: Long = 1,
        fetchMore: Boolean = false,
        onResult: (FolderData?, Error?) -> Unit
    )
    fun getFolderUsers(folderData: FolderData): Array<User>?
    suspend fun toLookerItems(dashboardContent : Array<DashboardBase>): List<LookerItemContainer>?
    fun getFolder(folderId: String, fields: Boolean): Folder?
    suspend fun getUser(id: Long): User?
    fun fetchUserAsync(userId: Long?, callback: (User) -> Unit)
    suspend fun updateFolderPermissions(folderID: Long, permInterface: ContentMetaListener)
}
