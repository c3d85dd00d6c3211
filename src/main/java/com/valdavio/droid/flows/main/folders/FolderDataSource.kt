package com.valdavio.droid.flows.main.folders

import com.valdavio.managermodule.model.SortState

interface FolderDataSource {
    fun getCurrentFolderId(): Long
    /**
     * folderId defaults to the current folder, read each time the call is made.
     */
    fun getPeopleFolder(folderType: String, folderId: Long = getCurrentFolderId(), sortState: SortState): Unit
    fun fetchFolderDetail(folderType: String? = "users")
    fun getLookMLDashboardData(folderType: String = "lookml")
}
