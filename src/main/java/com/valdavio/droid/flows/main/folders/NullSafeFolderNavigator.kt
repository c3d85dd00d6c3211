/*
 * Forwards navigation calls to an optional FolderNavigator and does nothing when none was given.
 * Each call is still subject to that navigator's current-destination checks.
 */
package com.valdavio.droid.flows.main.folders

import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.sdk.Folder
import com.valdavio.sdk.User

class NullSafeFolderNavigator(private val navigator: FolderNavigator?) {
    fun navigateToSubfolder(lookerItemContainer: LookerItemContainer) {
        navigator?.navigateToSubfolder(lookerItemContainer)
    }

    fun navigateToLookMl() {
        navigator?.navigateToLookMl()
    }

    fun navigateToPeople() {
        navigator?.navigateToPeople()
    }

    fun navigateToUserList(user: User) {
        navigator?.navigateToUserList(user)
    }

    fun navigateToUserFolder(space: Folder, user: User) {
        navigator?.navigateToUserFolder(space, user)
    }

    fun navigateToUserRoot(user: User) {
        navigator?.navigateToUserRoot(user)
    }

    /**
     * Forwards to navigateToLookMlItem, which moves only from look_ml.
     */
    fun navigateToItemSubfolder(item: LookerItemContainer) {
        navigator?.navigateToLookMlItem(item)
    }

    /**
     * Forwards to navigateToSharedFolder, which moves only from shared_folder.
     */
    fun navigateToLookMlItem(item: LookerItemContainer) {
        navigator?.navigateToSharedFolder(item)
    }

    /**
     * Forwards to navigateToUserSubfolder, which moves only from user_subfolder.
     */
    fun navigateToSharedFolder(item: LookerItemContainer) {
        navigator?.navigateToUserSubfolder(item)
    }

    /**
     * Forwards to navigateToUserFolderItem, which moves only from user_folder.
     */
    fun navigateToUserSubfolder(item: LookerItemContainer) {
        navigator?.navigateToUserFolderItem(item)
    }
}
