/*
 * Moves a held NavController between folder screens. Each move is allowed only when the
 * controller's current destination is the screen that move starts from, so a call made from any
 * other destination is ignored without error. setNavController must be called before any move can
 * happen. Until then, and after clearNavController, every method does nothing. Each public
 * navigateTo method names its starting destination and passes through one of three synchronized
 * guards, which differ only in whether they take a raw destination id or a generated action, and
 * whether they accept one starting screen or several.
 */
package com.valdavio.droid.flows.main.folders

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.google.looker.R
import com.valdavio.droid.flows.main.folders.views.FolderDirections
import com.valdavio.droid.flows.main.folders.views.FolderFragmentDirections
import com.valdavio.droid.flows.main.folders.views.FoldersDirections
import com.valdavio.droid.flows.main.folders.views.HomepageItemsWebViewDirections
import com.valdavio.droid.flows.main.folders.views.HomepageItemsWebViewFragmentDirections
import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.sdk.Folder
import com.valdavio.sdk.User

/**
 * Navigation for Folder Fragment and related destinations.
 *
 * The navController is nullable and can be cleared with [clearNavController].
 */
class FolderNavigator {
    /**
     * Null means no screen is attached, and every guard below then skips navigation.
     */
    private var navController: NavController? = null

    fun clearNavController() {
        navController = null
    }

    fun navigateToLookMl() {
        // Navigates by raw destination id rather than by a generated action, so no arguments reach
        // the people or LookML screen.
        navigateIfCurrent(R.id.root_folder_fragment, R.id.look_ml)
    }

    fun navigateToPeople() {
        navigateIfCurrent(R.id.root_folder_fragment, R.id.people_fragment)
    }

    fun navigateToUserList(user: User) {
        navigateIfCurrentAction(FolderFragmentDirections.sharedFolderAction(user), R.id.root_folder_fragment)
    }

    fun navigateToUserFolder(folder: Folder, user: User) {
        // Unlike the other moves, this one is accepted from five screens, including user_subfolder
        // itself, so a subfolder can be opened from inside another subfolder.
        navigateIfInList(FolderDirections.userSubfolder(folder, user), arrayListOf(R.id.user_folder, R.id.look_ml, R.id.people_fragment, R.id.user_subfolder, R.id.shared_folder))
    }

    fun navigateToUserRoot(user: User) {
        navigateIfCurrentAction(FolderFragmentDirections.userFolderAction(user), R.id.root_folder_fragment)
    }

    fun navigateToSubfolder(lookerItemContainer: LookerItemContainer) {
        navigateIfCurrentAction(FoldersDirections.actionFoldersInfoFragment(lookerItemContainer), R.id.user_subfolder)
    }

    fun navigateToLookMlItem(item: LookerItemContainer) {
        navigateIfCurrentAction(HomepageItemsWebViewFragmentDirections.toAction(item), R.id.look_ml)
    }

    fun navigateToSharedFolder(item: LookerItemContainer) {
        navigateIfCurrentAction(HomepageItemsWebViewDirections.actionHomepageItemsWebView(item), R.id.shared_folder)
    }

    fun navigateToUserSubfolder(item: LookerItemContainer) {
        navigateIfCurrentAction(FoldersDirections.actionHomepageItemsWebViewNav(item), R.id.user_subfolder)
    }

    fun navigateToUserFolderItem(item: LookerItemContainer) {
        navigateIfCurrentAction(FolderDirections.homepageItemsWebView(item), R.id.user_folder)
    }

    /* Only navigate if a navController is active and if the controller's current destinationId ==
     * expectedId.
     */
    @Synchronized
    fun navigateIfCurrent(expectedId: Int, destinationId: Int) {
        // A null controller, or a controller with no current destination, gives null here, so
        // nothing is navigated.
        val currentId = navController?.currentDestination?.id
        if (currentId != null && currentId == expectedId)
            navController?.navigate(destinationId)
    }

    /* Only navigate if a navController is active and if the controller's current destinationId ==
     * expectedId.
     */
    @Synchronized
    fun navigateIfCurrentAction(action: NavDirections, expectedId: Int) {
        // Same check as navigateIfCurrent, but the action carries its arguments, such as the User
        // or LookerItemContainer, into the destination.
        val currentId = navController?.currentDestination?.id
        if (currentId != null && currentId == expectedId)
            navController?.navigate(action)
    }

    /* Only navigate if the controller's current destinationId is one of fromLocationIds.
     */
    @Synchronized
    fun navigateIfInList(action: NavDirections, fromLocationIds: ArrayList<Int>) {
        val currentId = navController?.currentDestination?.id
        // When currentId is null, contains returns false because the list holds only real ids, so
        // a missing controller or destination never navigates.
        if (fromLocationIds.contains(currentId))
            navController?.navigate(action)
    }

    /**
     * Replaces any earlier controller, and the guards use whichever one is held when they run.
     */
    fun setNavController(navController: NavController) {
        this.navController = navController
    }
}
