/*
 * Shows a user's personal folder on the shared folder screen, with the user taken from the
 * navigation arguments. The title is the user's first name joined to a string resource. Both the
 * first load and the load after reconnecting request the folder by personal_folder_id. The menu is
 * hidden.
 */
package com.valdavio.droid.flows.main.folders.views

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import com.google.looker.R
import com.valdavio.droid.flows.main.folders.views.folder.FolderAndVisualizationFragment
import com.valdavio.sdk.Folder
import com.valdavio.sdk.User

class UserFolderFragment : FolderAndVisualizationFragment() {

    private val args: UserFolderFragmentArgs by navArgs()

    override fun provideFolder(): Folder? {
        return null
    }

    override fun provideTitle(): String {
        // This builds the same text as the personal folder row label in RootFolderFragment.
        return provideUser().first_name + getString(R.string.userFolder)
    }

    override fun provideUser(): User {
        return args.user
    }

    override fun loadHomeFolder() {
        // The id is converted to text here because loadPersonalFolder takes a string.
        viewModel.loadPersonalFolder(provideUser().personal_folder_id.toString())
    }

    override fun onNetworkAvailable() {
        viewModel.loadPersonalFolder(provideUser().personal_folder_id.toString())
        // Content becomes visible and the offline layout is hidden after the reload is requested.
        view!!.findViewById<ConstraintLayout>(R.id.user_folder).visibility = View.VISIBLE
        view!!.findViewById<View>(R.id.no_connection_layout).visibility = View.GONE
    }

    override fun shouldShowMenu() = false

    override fun onResume() {
        super.onResume()
        analytics.trackScreen(activity, "personal_folder")
        analytics.logEvent("view_folder_personal")
    }
}
