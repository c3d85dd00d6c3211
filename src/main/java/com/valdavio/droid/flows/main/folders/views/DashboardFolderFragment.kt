/*
 * Lists dashboards from the base class's view model and switches the screen between progress,
 * content, empty and no-network views. onCreateView starts observing folder content state, then
 * builds the adapter and stores it as the sort callbacks before the recycler view is set up,
 * because setupRecyclerView reads it back through getSortCallbacks. Each Success stops the refresh
 * spinner, reveals content and either shows the empty view or replaces the adapter's dashboards
 * and re-sorts them. Pull to refresh and regained network both call getLookMLDashboardData, and
 * its result returns through the same observer.
 */
package com.valdavio.droid.flows.main.folders.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import clipboard.ClipboardHelper
import com.google.looker.R
import com.valdavio.droid.flows.main.bottom_tab.homepage.HomepageItemListener
import com.valdavio.droid.flows.main.folders.CompleteFolderContent
import com.valdavio.droid.flows.main.folders.views.folder.BaseFolderFragment
import com.valdavio.droid.flows.main.folders.views.folder.SortButtonBinder
import com.valdavio.droid.flows.main.folders.views.folder.SortCallbacks
import com.valdavio.droid.flows.main.more.MoreViewModel
import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.sdk.DashboardBase
import compat.ColorResolver
import decoration.DividerDecoration
import com.valdavio.droid.flows.main.folders.views.FolderDashboardAdapter as DashboardFolderAdapter
import looker.ui.ItemOptionsTracker
import looker.ui.LookerUiHelper
import views.ViewIds
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import resource.Resource

/**
 * Lists the LookML dashboards, with sorting, pull to refresh and item actions.
 */
class DashboardFolderFragment : BaseFolderFragment(),
	SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Koin's sharedViewModel scopes this to the hosting activity; here it only supplies the user
	 * name passed to the adapter.
	 */
	private val moreViewModel: MoreViewModel by sharedViewModel()

	/**
	 * Holds the adapter typed as SortCallbacks; it is cast back to the folder dashboard adapter
	 * wherever list operations are needed.
	 */
	private var adapter: SortCallbacks? = null
	private var listener: FolderListAdapter2? = null

	/**
	 * Relies on setupAdapter having run first; if getSortCallbacks returned null, the non-null
	 * cast would throw.
	 */
	private fun setupRecyclerView(view: View) = view.findViewById<RecyclerView>(ViewIds.recycler_view).apply {
		val divider = ColorResolver.getDrawable(context, R.drawable.divider)!!
		val dividerDecoration = DividerDecoration(divider)
		addItemDecoration(dividerDecoration)
		// Inside apply, this assigns the RecyclerView's own adapter property, not the fragment's
		// private field of the same name.
		adapter = getSortCallbacks() as DashboardFolderAdapter
	}

	/**
	 * Sets the label to the name-ascending string before SortButtonBinder binds the button and its
	 * layout to this fragment.
	 */
	private fun setupSortButton(view: View) {
		view.findViewById<TextView>(ViewIds.sort_button)?.apply {
			text = getString(R.string.name_asc)
		}
		SortButtonBinder().bindSortButton(
			this,
			view.findViewById(ViewIds.sort_button_layout),
			view.findViewById(ViewIds.sort_button), context)
	}

	/**
	 * Replaces the adapter's whole list and then re-applies the sort, so freshly loaded data is
	 * shown sorted.
	 */
	private fun showDashboards(dashboards: ArrayList<DashboardBase>) {
		val adapter = getSortCallbacks() as DashboardFolderAdapter
		with(adapter) {
			replaceDashboards(dashboards)
			applySort()
		}
	}

	private fun setupAdapter(view: View) {
		val userName = moreViewModel.getUserName()
		val context = requireContext()
		// Only click, copy link and share do any work; favorite, unfavorite and info are empty on
		// this screen.
		val itemListener = object : HomepageItemListener<LookerItemContainer> {
			override fun onItemClick(item: LookerItemContainer) {
				// Sends the id of the nav host's current destination; each !! throws if the nav
				// host fragment, its controller's destination or the fragment manager is missing.
				viewModel.onItemMenuAction(
					item,
					NavHostFragment.findNavController(fragmentManager!!.findFragmentById(ViewIds.nav_host_fragment)!!).currentDestination!!.id
				)
				// Disables the whole fragment view once the item is handed to the view model,
				// blocking repeated taps.
				view.setAllEnabled(false)
			}

			override fun onItemFavorite(item: LookerItemContainer, isFavorite: Boolean) {}

			override fun onItemInfo(item: LookerItemContainer) {}

			override fun onItemUnfavorite(item: LookerItemContainer, isFavorite: Boolean) {}

			override fun onItemCopyLink(item: LookerItemContainer) {
				// Put url of [item] into Clipboard
				if (this@DashboardFolderFragment.context != null) {
					// The value returned by getItemId is what gets copied as the link.
					val url = viewModel.getItemId(item)
					ClipboardHelper.copyToClipboard(url, requireContext())
					val anchor = rootView
					showSnackBarOnCopyLink(anchor)
					ItemOptionsTracker.copyItemLink(item)
				}
			}

			override fun onItemShare(item: LookerItemContainer) {
				val url = viewModel.getItemId(item)
				// Unlike copy link there is no attached-context check, so requireContext throws if
				// the fragment is detached.
				ClipboardHelper.share(url, requireContext())
				ItemOptionsTracker.shareItem(item)
			}
		}
		setSortCallbacks(DashboardFolderAdapter(parentFragmentManager, context, userName, itemListener))
	}

	private fun observeFolders() {
		// Success shows the folder, Loading shows progress, Error calls the empty onError, and any
		// other state is ignored.
		viewModel.fetchFolderContentState().observe(viewLifecycleOwner, Observer { folderState ->
			when (folderState) {
				is Resource.Success ->
					showFolder(folderState.data)
				is Resource.Loading ->
					showLoading()
				is Resource.Error ->
					onError()
				else -> {}
			}
		})
	}

	// Errors are not shown on this screen.
	private fun onError() {
	}

	/**
	 * Only swaps empty view and content; showFolder has already hidden the progress view before
	 * calling this.
	 */
	private fun showEmptyState() {
		// Show empty view when folder is empty
		view?.findViewById<View>(ViewIds.empty_view)?.visibility = View.VISIBLE
		view?.findViewById<ConstraintLayout>(ViewIds.content_layout)?.visibility = View.GONE
	}

	/**
	 * Shows progress and hides content; showFolder reverses both.
	 */
	private fun showLoading() = requireView().run {
		findViewById<View>(ViewIds.progress_view).visibility = View.VISIBLE
		findViewById<ConstraintLayout>(ViewIds.content_layout).visibility = View.GONE
	}

	private fun showFolder(folder: CompleteFolderContent) {
		// Stops the spinner started by a pull to refresh.
		val swipe = requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh)
		swipe.isRefreshing = false

		requireView().run {
			findViewById<ConstraintLayout>(ViewIds.content_layout).visibility = View.VISIBLE
			findViewById<View>(ViewIds.progress_view).visibility = View.GONE
			findViewById<View>(ViewIds.empty_view)?.visibility = View.GONE
			// The refresh listener is only attached once a Success arrives, so pulling before the
			// first load does nothing.
			findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh).setOnRefreshListener(this@DashboardFolderFragment)
		}

		// A null folderData, null dashboards or an empty list all lead to the empty state;
		// otherwise the smart-cast non-null list is shown.
		folder.folderData?.dashboards.run {
			when {
				isNullOrEmpty() -> showEmptyState()
				else -> showDashboards(this)
			}
		}
	}

	fun setSortCallbacks(adapter: SortCallbacks?) {
		this.adapter = adapter
	}

	/**
	 * Only starts the reload; the data and the end of the spinner arrive via the observer in
	 * observeFolders.
	 */
	override fun onRefresh() = viewModel.getLookMLDashboardData()

	override fun getSortCallbacks(): SortCallbacks? =
		adapter

	override fun getSortChangeListener(): FolderListAdapter2? =
		listener

	override fun onActionBarClick(){
	    // Smooth-scrolls back to position 0 when the action bar is tapped, passing a fresh
	    // RecyclerView.State.
	    view?.findViewById<RecyclerView>(ViewIds.recycler_view)?.layoutManager?.smoothScrollToPosition(view?.findViewById<RecyclerView>(ViewIds.recycler_view), RecyclerView.State(), 0)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		val view = inflater.inflate(R.layout.fragment_look_ml, container, false)
		observeFolders()
		LookerUiHelper.setupSearchView(view.findViewById<SearchView>(ViewIds.search_view), null, null, false)
		setupSortButton(view)

		// Must come before setupRecyclerView, which reads the adapter back through
		// getSortCallbacks.
		setupAdapter(view)

		setupRecyclerView(view)
		return view
	}

	override fun onDestroyView() {
		// Detaches the adapter before the view is destroyed; the fragment's own field still holds
		// it.
		requireView().findViewById<RecyclerView>(ViewIds.recycler_view).adapter = null
		super.onDestroyView()
	}

	/**
	 * Reloads data and swaps the no-network view back to content.
	 */
	override fun onNetworkAvailable() {
		viewModel.getLookMLDashboardData()
		requireView().findViewById<ConstraintLayout>(ViewIds.content_layout).visibility = View.VISIBLE
		requireView().findViewById<View>(ViewIds.no_network_view).visibility = View.GONE
	}

	/**
	 * Hides content without reloading; data is only fetched again when the network returns.
	 */
	override fun onNetworkUnAvailable() {
		requireView().findViewById<ConstraintLayout>(ViewIds.content_layout).visibility = View.GONE
		requireView().findViewById<View>(ViewIds.no_network_view).visibility = View.VISIBLE
	}

	override fun onResume() {
		super.onResume()
		// If viewChangeCallback is null, the toolbar title and bottom bar are left unchanged.
		viewChangeCallback?.run {
			updateToolbar(getString(R.string.lookML_dashboards))
			setBottomBarVisible(false)
		}
		// Screen and event are logged on every resume, not just the first display.
		analytics.trackScreen(activity, "lookML_dashboard")
		analytics.logEvent("view_folder_lookML")
	}

}
