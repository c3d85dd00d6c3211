/*
 * Shows a user's home folder on the shared folder screen, using the user from the navigation
 * arguments. No folder object is passed in, so both the first load and a reload after reconnecting
 * use the user's home_folder_id. This screen hides the menu.
 */
package com.valdavio.droid.flows.main.folders.views

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import com.google.looker.R
import com.valdavio.droid.flows.main.folders.views.folder.FolderAndVisualizationFragment
import com.valdavio.sdk.Folder
import com.valdavio.sdk.User

class SharedFolderFragment : FolderAndVisualizationFragment() {

    override fun provideTitle(): String = getString(R.string.shared_folder)

    private val args: SharedFolderFragmentArgs by navArgs()

    override fun provideUser(): User = args.user

    override fun provideFolder(): Folder? {
        return null
    }

    override fun loadHomeFolder() {
        // If home_folder_id is null, nothing is requested.
        args.user.home_folder_id?.let { viewModel.loadFolderById(it) }
    }

    override fun onNetworkAvailable() {
        args.user.home_folder_id?.let { viewModel.loadFolderById(it) }
        // Shows the content again and hides the offline layout after a reload is requested.
        view!!.findViewById<ConstraintLayout>(R.id.user_folder).visibility = View.VISIBLE
        view!!.findViewById<View>(R.id.no_connection_layout).visibility = View.GONE
    }

    override fun shouldShowMenu() = false

    override fun onResume() {
        super.onResume()
        analytics.trackScreen(activity, "shared_folder")
        analytics.logEvent("view_folder_shared")
    }
}
