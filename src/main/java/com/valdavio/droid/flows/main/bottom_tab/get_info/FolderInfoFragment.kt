/*
 * Shows the info sheet for a folder item passed in the navigation arguments, and waits for the
 * creator's display name before binding. onCreateView stores the argument in itemContainer.
 * onViewCreated then reads it to start the creator lookup, and onResume reads it for the toolbar
 * title.
 */
package com.valdavio.droid.flows.main.bottom_tab.get_info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.google.looker.R
import com.valdavio.droid.flows.main.folders.FoldersViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import views.ViewIds

/**
 * Info screen for a folder. Title, creator and description are bound once the creator data
 * arrives, or at once for a folder with no creator.
 */
class FolderInfoFragment : BaseInfoFragment() {

    private val foldersViewModel: FoldersViewModel by viewModel()

    private val args: FolderInfoFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {

        val v = inflater.inflate(R.layout.fragment_homepage_item_info, container, false)

        itemContainer = args.lookerItemContainer
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadCreatorName()
    }

    override fun onResume() {
        super.onResume()
        viewChangeCallback?.setToolbar(itemContainer?.mainTitle,getString(R.string.close), true)
        analytics.trackScreen(activity, "get_folder_info")
    }

    private fun loadCreatorName() {
        val creatorId = itemContainer?.userId
        // The let block yields Unit from observe, so the elvis branch runs only when the item has
        // no user id.
        creatorId?.let {
            foldersViewModel.getCreatorData(creatorId.toLong())
                .observe(viewLifecycleOwner, Observer { user ->
                    bindFolderInfo(user.display_name)
                })
        } ?: bindFolderInfo(null)
    }

    private fun bindFolderInfo(
            creator: String?
    ){
        view?.findViewById<TextView>(ViewIds.itemExtraInfoText)?.visibility = View.GONE
        val itemTitle = itemContainer?.mainTitle ?: ""
        view!!.findViewById<TextView>(ViewIds.itemTitleText).text = itemTitle
        // A null or empty name clears the created-by line instead of showing the template with a
        // blank name.
        if (creator.isNullOrEmpty()){
            view!!.findViewById<TextView>(ViewIds.createdByText).text = ""
        } else{
            view!!.findViewById<TextView>(ViewIds.createdByText).text = getString(R.string.created_by_info, creator)
        }
        // A missing description becomes "", which bindDescription collapses.
        val data = itemContainer?.mainDescription ?: ""
        bindDescription(view, data)
    }
}
