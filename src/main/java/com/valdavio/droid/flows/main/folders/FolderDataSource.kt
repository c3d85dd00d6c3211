/*
 * Declares the loads for a folder's people listing, its details and its LookML dashboard data.
 */
package com.valdavio.droid.flows.main.folders

import com.valdavio.managermodule.model.SortState

interface FolderDataSource {
    val pageSize: Long
    /**
     * limit defaults to pageSize.
     */
    fun getPeopleFolder(folderType: String, limit: Long = pageSize, sortState: SortState): Unit
    /**
     * The default applies only when the argument is left out; an explicit null is passed through
     * as null.
     */
    fun fetchFolderDetail(folderType: String? = "users")
    fun getLookMLDashboardData(folderType: String = "lookml")
}
