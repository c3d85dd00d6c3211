/*
 * Shows one folder that was passed in the navigation arguments, together with its user, and titles
 * the screen with the folder's name. The first load and the load after reconnecting both use that
 * same folder object. The menu is shown on this screen.
 */
package com.valdavio.droid.flows.main.folders.views

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import com.google.looker.R
import com.valdavio.droid.flows.main.folders.views.folder.FolderAndVisualizationFragment
import com.valdavio.sdk.Folder
import com.valdavio.sdk.User

class SubFolderFragment : FolderAndVisualizationFragment() {

    private val args: SubFolderFragmentArgs by navArgs()

    override fun provideFolder(): Folder = args.folder

    override fun provideTitle(): String = args.folder.name

    override fun provideUser(): User = args.user

    override fun loadHomeFolder() {
        // This is the same call that onNetworkAvailable makes, so reconnecting loads the same
        // content as the first load.
        val folder = provideFolder()
        viewModel.loadFolder(folder)
    }

    override fun onNetworkAvailable() {
        val folder = provideFolder()
        viewModel.loadFolder(folder)
        // Brings the content back and hides the offline layout once the reload has been requested.
        view!!.findViewById<ConstraintLayout>(R.id.user_folder).visibility = View.VISIBLE
        view!!.findViewById<View>(R.id.no_connection_layout).visibility = View.GONE
    }

    override fun shouldShowMenu() = true

    override fun onResume() {
        super.onResume()
        analytics.trackScreen(activity, "subfolder")
    }
}
