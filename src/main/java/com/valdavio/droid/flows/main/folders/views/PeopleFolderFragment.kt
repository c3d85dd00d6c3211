/*
 * Shows a people folder as a sortable, paged list, and opens a creator's user folder when a row is
 * tapped. The view model first loads the folder detail. When its id arrives, the first page is
 * requested using the adapter's current sort state. Each state the view model then publishes
 * switches between loading indicators and the populated list. setFolderAdapter must run before the
 * recycler view and observers are set up, since they all read the adapter through
 * getSortCallbacks. Pull-to-refresh and sort changes both go through onRefresh, which clears the
 * list and requests it again.
 */
package com.valdavio.droid.flows.main.folders.views

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.looker.R
import com.valdavio.analytics.data.ErrorCode
import com.valdavio.droid.flows.main.folders.views.folder.BaseFolderFragment
import com.valdavio.droid.flows.main.folders.views.folder.SortButtonBinder
import com.valdavio.droid.flows.main.folders.views.folder.SortCallbacks
import com.valdavio.managermodule.model.SortState
import com.valdavio.sdk.Folder
import compat.ColorResolver
import decoration.DividerDecoration
import analytics.model.AnalyticsError
import listeners.FolderClickListener
import scroll.EndlessScrollListener as PaginationScrollListener
import resource.Resource
import looker.ui.LookerUiHelper as SearchViewHelper
import com.valdavio.droid.flows.main.folders.views.FolderListAdapter as PeopleFolderAdapter
import com.valdavio.droid.flows.main.folders.views.SortStateListener as SortViewListener
import com.valdavio.droid.flows.main.folders.views.FolderListAdapter2 as SortChangeListener

class PeopleFolderFragment : BaseFolderFragment(), SwipeRefreshLayout.OnRefreshListener {

    private var folderAdapter: SortCallbacks? = null
    private var sortListener: SortChangeListener? = null
    /**
     * Set only when folderLiveData delivers an id, so until then neither paging nor refresh
     * requests anything.
     */
    private var currentFolderId: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Started at attach, so the detail is usually in flight before onViewCreated registers the
        // observer; LiveData still delivers the latest value to that observer.
        viewModel.fetchFolderDetail()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_people, group, false).apply {
            // The placeholder stays visible until the first Success or Error reaches showContent.
            findViewById<View>(R.id.loading_placeholder).isVisible = true
            findViewById<TextView>(R.id.sort_button)?.text = getString(R.string.name_asc)
            SortButtonBinder().bindSortButton(
                this@PeopleFolderFragment,
                findViewById<LinearLayout>(R.id.sort_button_layout),
                findViewById<TextView>(R.id.sort_button),
                context = this@PeopleFolderFragment.context
            )
            viewChangeCallback?.setHeaderVisible(false)
            SearchViewHelper.setupSearchView(
                findViewById<SearchView>(R.id.search_for_looks),
                null,
                null,
                false
            )
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        requireView().findViewById<SwipeRefreshLayout>(R.id.content_refresh)
            .setOnRefreshListener(this@PeopleFolderFragment)
        // The adapter is created first because setupRecyclerView and both observers read it
        // through getSortCallbacks.
        setFolderAdapter()
        setupRecyclerView()
        observeCurrentFolder()
        observeFolders()
    }

    private fun setupRecyclerView() {
        view?.findViewById<RecyclerView>(R.id.people_list)?.apply {
            val dividerDrawable = ColorResolver.getDrawable(context, R.drawable.divider)
            // Draws the divider drawable between the people rows.
            addItemDecoration(DividerDecoration(dividerDrawable!!))
            adapter = getSortCallbacks() as PeopleFolderAdapter
            layoutManager = LinearLayoutManager(context)
            attachPagingListener(this)
        }
    }

    // Loads the next page of the current folder when the list is scrolled further.
    private fun attachPagingListener(view: RecyclerView) {
        val layoutManager = view.layoutManager as LinearLayoutManager
        view.addOnScrollListener(object : PaginationScrollListener(layoutManager) {
            // Passes the view model's loading flag to the scroll listener while a page is being
            // fetched.
            override fun isLoading(): Boolean = viewModel.isLoading()

            override fun loadMore() {
                // Without a sort state no page is requested.
                val sortState = getSortCallbacks()?.sortState ?: return
                currentFolderId?.let {
                    viewModel.getPeopleFolder(it, sortState = sortState)
                }
            }
        })
    }

    private fun observeCurrentFolder() {
        viewModel.folderLiveData.observe(viewLifecycleOwner) {
            // If no sort state exists yet, the folder id is not recorded and nothing is fetched.
            val sortState = getSortCallbacks()?.sortState ?: return@observe
            it?.id?.let { folderId ->
                currentFolderId = folderId
                // For example, an emitted folder with id "42" stores "42" and requests its people
                // with the adapter's current sort state.
                viewModel.getPeopleFolder(folderId, sortState = sortState)
            }
        }
    }

    private fun observeFolders() {
        viewModel.foldersState.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource.Error -> {
                    reportError(resource.error)
                    // An error still calls showContent, so the placeholder and bottom progress bar
                    // are hidden and pull-to-refresh is enabled again.
                    showContent()
                }
                is Resource.Success -> {
                    (getSortCallbacks() as PeopleFolderAdapter).setFolders(resource.data)
                    showContent()
                }
                is Resource.Loading -> {
                    showLoading()
                }
                else -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewChangeCallback?.apply {
            setupToolbar(toolbarText = getString(R.string.people))
            setActionsVisible(false)
        }
        analytics.trackScreen(activity, "people_folder")
        analytics.logEvent("view_folder_people")
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView while requireView still returns the view, so the list
        // lets go of the adapter; each new view gets a fresh adapter from setFolderAdapter.
        requireView().findViewById<RecyclerView>(R.id.people_list).adapter = null
        super.onDestroyView()
    }

    private fun setFolderAdapter() {
        setSortCallbacks(PeopleFolderAdapter(object : FolderClickListener {

            override fun onFolderClick(folder: Folder) {
                // Only rows that have a creator disable the views, so no second tap can start
                // another lookup while the user detail loads.
                if (folder.creator_id != null) view?.let { it.setAllEnabled(false) }
                folder.creator_id?.let { userId ->
                    val model = viewModel
                    // The creator id is parsed as a Long, so it must be numeric.
                    // A creator whose details do not load opens nothing, and the views are
                    // enabled again.
                    model.getUserDetail(userId.toLong()) {
                        // On success the user folder opens and the views stay disabled; only a
                        // missing user enables them again.
                        if (it != null) model.openUserFolder(folder, it) else view?.setAllEnabled(true)
                    }
                }
            }
        }, object : SortViewListener {

            override fun onSortStateChanged(sortState: SortState) {
                // A sort change reuses the refresh path, so the list is cleared and reloaded with
                // the adapter's new sort state.
                onRefresh()
            }
        }))
    }

    fun setSortCallbacks(sortCallbacks: SortCallbacks?) {
        folderAdapter = sortCallbacks
    }

    private fun reportError(th: Throwable) {
        // Every fetch failure is logged with code c400 and the throwable's localized message.
        analytics.logErrorInfo(
            AnalyticsError(
                ErrorCode.c400,
                "Fetch People Folder Error",
                th.localizedMessage
            )
        )
    }

    private fun showLoading() {
        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.content_refresh)
        // Refreshing is turned off during loading, and its spinner is stopped so only one
        // indicator shows.
        swipeRefreshLayout.isEnabled = false
        swipeRefreshLayout.isRefreshing = false
        val count = (getSortCallbacks() as PeopleFolderAdapter).itemCount
        // An empty list shows the placeholder, otherwise the bottom progress bar.
        if (count == 0)
            // For example, a first load or a refresh after clear has count 0 and shows the
            // placeholder, while a later page shows only the bottom bar.
            requireView().findViewById<View>(R.id.loading_placeholder).isVisible = true
        else
            requireView().findViewById<ProgressBar>(R.id.bottom_progress_bar).isVisible = true
    }

    override fun onRefresh() {
        requireView().findViewById<ProgressBar>(R.id.bottom_progress_bar).isVisible = false
        // The rows are cleared and the view model reset before the new request, so the reloaded
        // data is not mixed with the old list.
        getSortCallbacks()!!.clear()
        viewModel.reset()
        // For example, a pull on folder "42" sorted by name clears the rows and calls
        // getPeopleFolder("42", that sort state); before any folder id arrives it only clears.
        getSortCallbacks()?.sortState?.let {
            currentFolderId?.let { folderId ->
                viewModel.getPeopleFolder(folderId, sortState = it)
            }
        }
    }

    private fun showContent() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.content_refresh).isEnabled = true
        requireView().findViewById<ProgressBar>(R.id.bottom_progress_bar).isVisible = false
        requireView().findViewById<View>(R.id.loading_placeholder).isVisible = false
        // The list is looked up through the nullable view here, so a missing list is skipped.
        view?.findViewById<ViewGroup>(R.id.people_list)?.isVisible = true
    }

    override fun getSortCallbacks() = folderAdapter

    override fun getSortChangeListener(): SortChangeListener? {
        return sortListener
    }

    override fun onActionBarClick() {
        // Tapping the action bar smoothly scrolls the list back to the first row.
        view?.findViewById<RecyclerView>(R.id.people_list)?.layoutManager?.smoothScrollToPosition(
            view?.findViewById<RecyclerView>(R.id.people_list),
            RecyclerView.State(),
            0
        )
    }

    override fun onNetworkAvailable() {
        // With a connection the status content is shown and the no-connection view hidden;
        // onNetworkUnAvailable swaps the two.
        requireView().findViewById<ConstraintLayout>(R.id.status_root).isVisible = true
        requireView().findViewById<View>(R.id.no_connection).isGone = true
    }

    override fun onNetworkUnAvailable() {
        requireView().findViewById<ConstraintLayout>(R.id.status_root).isGone = true
        requireView().findViewById<View>(R.id.no_connection).isVisible = true
    }

}
