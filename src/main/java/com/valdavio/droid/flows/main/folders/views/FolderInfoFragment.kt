/*
 * Shows a folder's name passed in the navigation arguments, then replaces it with a freshly loaded
 * folder's name. When the folder has a content_metadata_id, the result of getFolder is observed,
 * and each update writes the loaded name, falling back to the passed name if the loaded value or
 * its name is null.
 */
package com.valdavio.droid.flows.main.folders.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.google.looker.R
import com.valdavio.droid.base.BaseListFragment
import com.valdavio.droid.flows.main.folders.FoldersViewModel
import com.valdavio.sdk.Folder
import views.ViewIds
import org.koin.androidx.viewmodel.ext.android.viewModel

class FolderInfoFragment : BaseListFragment() {

	private val viewModel: FoldersViewModel by viewModel()

	private val args: FolderInfoFragmentArgs by navArgs()
	private lateinit var folder: Folder

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		val v = inflater.inflate(R.layout.fragment_homepage_item_info, container, false)
		folder = args.folder
		folder.content_metadata_id?.let { id ->
			viewModel.getFolder(id).let {
				it.observe(viewLifecycleOwner, Observer { loaded ->
					requireView().findViewById<TextView>(ViewIds.item_name).text = loaded?.name ?: folder.name
				})
			}
		}
		// Set on v directly, because requireView throws inside onCreateView; the observer's
		// requireView only runs after the view is created.
		v.findViewById<TextView>(ViewIds.item_name).text = folder.name
		return v
	}

	override fun onResume() {
		super.onResume()
		analytics.trackScreen(activity, "get_folder_info")
	}
}
