/*
 * Shows the top-level folder screen: it inflates the layout, fills in fixed labels for the section
 * rows, and watches the current user held by a view model shared with the activity. Each user
 * value titles the personal folder row and wires up the row clicks, which pass the latest user to
 * the folder view model. Network callbacks switch between the content container and an offline
 * layout. When the connection returns, the user is fetched again, and the new value reaches the
 * observer.
 */
package com.valdavio.droid.flows.main.folders.views

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.google.looker.R
import com.valdavio.droid.base.BaseListFragment
import com.valdavio.droid.flows.main.folders.FoldersViewModel
import com.valdavio.droid.flows.main.more.MoreViewModel
import com.valdavio.sdk.User
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class RootFolderFragment : BaseListFragment() {

    /**
     * The folder view model belongs to this fragment, while the user view model is shared with the
     * activity, so a user fetched by another screen in the same activity also reaches this one.
     */
    private val foldersViewModel: FoldersViewModel by viewModel()
    private val moreViewModel: MoreViewModel by sharedViewModel()

    /**
     * Only UserObserver assigns this, and it installs the click listeners in the same callback, so
     * no click can reach it before it holds a value.
     */
    private lateinit var currentUser: User

    private fun setupClickListeners() {
        view?.findViewById<View>(R.id.user_folder)?.setOnClickListener {
            foldersViewModel.openUserFolders(currentUser)
        }
        view?.findViewById<View>(R.id.shared_folder)?.setOnClickListener {
            foldersViewModel.openUserProfile(currentUser)
        }
        view?.findViewById<View>(R.id.section_people)?.setOnClickListener {
            foldersViewModel.onClose()
        }
        view?.findViewById<View>(R.id.section_projects)?.setOnClickListener {
            foldersViewModel.goBack()
        }
    }

    private fun bindSectionTitles(view: View) {
        // Each section row contains a view with the same textView id, so the search starts at the
        // row to reach the right label.
        view.findViewById<View>(R.id.section_people).findViewById<TextView>(R.id.textView).text = getString(R.string.people)

        view.findViewById<View>(R.id.shared_folder)
                .findViewById<TextView>(R.id.textView)
                .text = getString(R.string.shared_folder)

        view.findViewById<View>(R.id.section_projects)
                .findViewById<TextView>(R.id.textView)
                .text = getString(R.string.lookML_dashboards)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_root_folder, container, false)
        val userObserver = UserObserver(view)
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed, even
        // if the fragment itself remains.
        moreViewModel.getUserLiveDataValue().observe(viewLifecycleOwner, userObserver)

        viewChangeCallback?.setUpButtonVisible(false)
        bindSectionTitles(view)
        return view
    }

    private inner class UserObserver(private val view: View) : Observer<User> {

        override fun onChanged(user: User) {
            // The first name is joined straight to the string resource, with nothing added between
            // them here.
            view.findViewById<View>(R.id.user_folder).findViewById<TextView>(R.id.folder_title).text = user.first_name + getString(R.string.userFolder)
            // Runs on every emission, but setOnClickListener replaces any earlier listener, so
            // handlers do not pile up.
            setupClickListeners()
            currentUser = user
        }
    }

    override fun onNetworkAvailable() {
        // A fresh user value goes back through UserObserver, which renames the row and rebinds the
        // clicks.
        moreViewModel.fetchCurrentUser()
        view?.findViewById<LinearLayout>(R.id.container)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.internet_connection_layout)?.visibility = View.GONE
    }

    override fun onNetworkUnAvailable() {
        // The offline layout takes the content's place until onNetworkAvailable swaps them back.
        view?.findViewById<LinearLayout>(R.id.container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.internet_connection_layout)?.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        viewChangeCallback?.provideToolbarDefaults(getString(R.string.all_folders))
        analytics.trackScreen(activity, "all_folders")
    }
}
