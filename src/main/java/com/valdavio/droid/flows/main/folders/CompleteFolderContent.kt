/*
 * Holds a folder screen's three pieces of data, each filled in separately, and reports when all
 * three have arrived.
 */
package com.valdavio.droid.flows.main.folders

import com.valdavio.managermodule.model.FolderData
import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.sdk.User

data class CompleteFolderContent(
        var folderData: FolderData? = null,
        var dashboardDetail: ArrayList<LookerItemContainer>? = null,
        var users: Array<User>? = null
) {
    /**
     * An empty list or array still counts as present; only null fields make this false.
     */
    fun isComplete(): Boolean = folderData != null
            && dashboardDetail != null
            && users != null
}
