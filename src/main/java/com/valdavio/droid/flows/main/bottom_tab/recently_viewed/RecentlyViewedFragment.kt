/*
 * Drives a screen listing recently viewed items. A shared view model loads the list and publishes
 * a Resource state, and observeViewState maps each state to one layout after hideContentViews has
 * cleared every panel. The adapter is built in onViewCreated and attached to the RecyclerView. On
 * Success it receives the items, after which the stored sort state is reapplied and the count
 * label updated. Search text, pull-to-refresh and the sort bottom sheet all call back into the
 * view model, which emits new state. The networkAvailable flag, set by the network callbacks,
 * chooses between the list and the offline panel and decides whether a refresh reloads.
 */
package com.valdavio.droid.flows.main.bottom_tab.recently_viewed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import clipboard.ClipboardHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.looker.R
import com.valdavio.analytics.data.ErrorCode
import com.valdavio.common.base.TransitionType
import com.valdavio.common.utils.CommonUtils
import com.valdavio.droid.base.BaseListFragment
import com.valdavio.droid.flows.main.LookerActivity
import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.managermodule.model.LookerItemType
import com.valdavio.managermodule.model.LookerItemTypeHolder
import com.valdavio.managermodule.model.SortState
import com.valdavio.sdk.User
import compat.ColorResolver
import decoration.DividerDecoration
import analytics.model.AnalyticsError
import language.LanguagePreferences
import app.listeners.ItemFavoriteListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.preferences.PreferenceStore
import resource.Resource
import looker.ui.ItemOptionsTracker
import looker.ui.LookerUiHelper
import views.ViewIds

/**
 * Acts as its own SearchView query listener and SwipeRefreshLayout refresh listener, so typing,
 * submitting and pulling all route through methods of this class.
 */
class RecentlyViewedFragment : BaseListFragment(),
    SearchView.OnQueryTextListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Null until initAdapter runs in onViewCreated; onRefresh, updateProgress and the favorite
     * callbacks dereference it with !!, so they must not run before that.
     */
    private var adapter: RecentlyViewedAdapter? = null

    /**
     * Obtained with sharedViewModel, so the instance is scoped to the hosting activity and keeps
     * its query, sort state and data when this fragment's view is recreated.
     */
    private val viewModel: RecentlyViewedViewModel by sharedViewModel()

    private val localePrefs: PreferenceStore by inject()

    /**
     * Starts true and is changed only by onNetworkAvailable and onNetworkUnAvailable; showItems
     * and onRefresh read it.
     */
    private var networkAvailable = true
    override var transitionType = TransitionType.REENTERABLE

    /**
     * Sets all six content panels to GONE so each show method only has to turn on its own. The
     * search container is left alone; callers toggle it separately.
     */
    private fun hideContentViews() {
        requireView().findViewById<View>(ViewIds.offline_view).visibility = View.GONE
        requireView().findViewById<View>(ViewIds.no_results_view).visibility = View.GONE
        requireView().findViewById<View>(ViewIds.empty_view).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(ViewIds.list_container).visibility =
            View.GONE
        requireView().findViewById<View>(ViewIds.loading_placeholder).visibility = View.GONE
        requireView().findViewById<ProgressBar>(ViewIds.loading_progress).visibility = View.GONE
    }

    private fun hideSearchContainer() {
        requireView().findViewById<View>(ViewIds.search_container).visibility = View.GONE
    }

    private fun observeUserLocale() {
        // observeUserLocale runs on every onResume with the fragment itself as owner, not the
        // view, so old observers are cleared first; otherwise each resume would add another
        // callback.
        viewModel.getUserDetail().removeObservers(this)
        viewModel.getUserDetail().observe(this, Observer<User?> { user ->
            user?.locale?.let {
                // The change callback fires only when the locale differs from the stored one, but
                // the locale is always saved, so the next comparison is against the new value.
                if (LanguagePreferences.isLanguageChanged(it, localePrefs))
                    viewChangeCallback?.onLocaleChanged()
                LanguagePreferences.saveLanguage(it, localePrefs)
            }
        })
    }

    private fun observeViewState() {
        // Registered in onViewCreated with the view's lifecycle, so the observer is removed with
        // the view and requireView inside the handlers has a view to return. NoItems shows the
        // no-results card, Empty shows the empty view, and any other subclass is ignored.
        viewModel.getState().observe(viewLifecycleOwner, Observer<Resource<List<LookerItem>>> {
            when (it) {
                is Resource.Loading -> showLoading()
                is Resource.Success -> showItems(it.data)
                is Resource.Error -> showLoadError()
                is Resource.NoItems -> showContent()
                is Resource.Empty -> showEmptyState()
                else -> {}
            }
        })
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Both query callbacks share submitQuery, so a search runs on every keystroke as well as
        // on submit.
        return submitQuery(newText)
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        return submitQuery(query)
    }

    override fun onActionBarClick() {
        // Scrolls the list back to position 0 when the action bar is tapped, passing a fresh
        // RecyclerView.State.
        view?.findViewById<RecyclerView>(ViewIds.recycler_view)?.layoutManager?.smoothScrollToPosition(
            requireView().findViewById(ViewIds.recycler_view),
            RecyclerView.State(), 0
        )
    }

    private fun updateItemCount(view: View?, itemCount: Int) {
        // The count is passed twice: once to choose the plural form and once as the format
        // argument. For example, 1 picks the singular string and 5 the plural. With a null view
        // nothing is set.
        view?.findViewById<TextView>(ViewIds.item_count_text)?.text =
            view?.resources?.getQuantityString(R.plurals.numberOfHomepageItems, itemCount, itemCount)
    }

    private fun submitQuery(query: String?): Boolean {
        updateEmptyText(query)
        viewModel.search(query, true)
        // Returning false leaves SearchView to perform its default handling after the search.
        return false
    }

    private fun showEmptyState() {
        // Refresh stays enabled in the empty state so the user can pull to try again. The count is
        // forced to 0 and only the search container and empty view are shown.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).isEnabled = true
        hideContentViews()
        updateItemCount(requireView(), 0)
        showEmptyContainer()
    }

    private fun showContent() {
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).isEnabled = true
        hideContentViews()
        // Used for the NoItems state. It also hides the search container, and unlike the empty
        // state it records a screen view.
        showNoResults()
        viewModel.trackView()
    }

    private fun showLoadError() {
        // Logs the error to analytics, then shows the list container without clearing the adapter,
        // so rows from an earlier load stay visible.
        analytics.logErrorInfo(AnalyticsError(ErrorCode.c400, "Load Recent Item Error", getString(R.string.error_load_recently_viewed)))
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).isEnabled = true
        hideContentViews()
        showListContainer()
    }

    private fun showLoading() {
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).let {
            // Disables pull-to-refresh and stops its spinner, so only the indicator chosen by
            // updateProgress shows during a load. The disabled flag is also what updateEmptyState
            // checks to detect a load in progress.
            it.isEnabled = false
            it.isRefreshing = false
        }
        hideContentViews()
        showListContainer()
        updateProgress()
    }

    private fun showItems(items: List<LookerItem>) {
        // Favorite states are refreshed before the rows are bound.
        viewModel.updateFavoriteStates()
        hideContentViews()
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).isEnabled = true
        adapter?.let {
            // After setItems, applySort is called with a null sheet, so nothing is dismissed. It
            // reorders the new rows by the view model's stored state, writes that state back and
            // logs a sort event. The count is read only after this, so it matches the new rows. If
            // the adapter is null, none of this happens.
            it.setItems(items, requireContext())
            applySort(null, viewModel.getSortState())
            updateItemCount(view, it.itemCount)
        }
        if (networkAvailable) {
            showListContainer()
        } else {
            showRecentList()
        }
        viewModel.trackView()
    }
    
    private fun focusSearchView(view: SearchView) {
        view.requestFocusFromTouch()
        CommonUtils.toggleKeyboard(view, requireContext())
    }

    override fun onRefresh() {
        // Online, it clears the UI and adapter and resets the view model before reloading, so the
        // new Loading state starts from an empty list and shows the placeholder. Offline, it only
        // stops the spinner.
        if (networkAvailable) {
            hideContentViews()
            updateItemCount(requireView(), 0)
            adapter!!.clear()
            viewModel.reset()
            viewModel.loadRecentlyViewedItems()
            addFocusChangeListenerOnSearchView(requireView().findViewById(ViewIds.search_bar_view))
        } else {
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).isRefreshing = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Loading starts before the view exists. The state is observed later in onViewCreated, and
        // LiveData delivers its latest value to the new observer.
        viewModel.loadRecentlyViewedItems()
        val view = inflater.inflate(R.layout.fragment_recently_viewed, container, false)
        // One dialog is created per view and reused each time the sort button is clicked.
        val sortSheet = BottomSheetDialog(requireContext())
        setupSortButton(view, sortSheet)

        view.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).setOnRefreshListener(this)

        // Starts with the date-viewed descending label; applySort replaces it whenever a sort is
        // applied.
        view.findViewById<TextView>(ViewIds.sort_label_text).text = getString(R.string.date_viewed_desc)
        view.findViewById<SearchView>(ViewIds.search_bar_view).setOnClickListener { v: View? ->
            val searchView: SearchView = v as SearchView
            focusSearchView(searchView)
        }
        val searchView = view.findViewById<SearchView>(ViewIds.search_bar_view)
        addFocusChangeListenerOnSearchView(searchView)

        analytics.trackScreen(activity, "recent_items_list")
        setupEmptyView(view)
        LookerUiHelper.setupSearchView(
            view.findViewById(ViewIds.search_bar_view), this,
            getString(R.string.searchView_recently_hint)
        )

        val sortButton = view.findViewById<LinearLayout>(ViewIds.sort_button_layout)
        LookerUiHelper.bindSortButtonFocus(sortButton, context)

        return view
    }

    private fun setupEmptyView(view: View) {
        view.findViewById<ImageView>(ViewIds.empty_icon).setImageResource(R.drawable.recent_empty_icon)
        view.findViewById<TextView>(ViewIds.empty_text).text =
            resources.getString(R.string.recent_empty_text)
        view.findViewById<TextView>(ViewIds.empty_subtext).text =
            resources.getString(R.string.recent_empty_subtext)
    }

    private fun setupRecyclerView() {
        view?.findViewById<RecyclerView>(ViewIds.recycler_view)?.apply {
            // The divider drawable must resolve, because of the !! on its result.
            addItemDecoration(
                DividerDecoration(
                    ColorResolver.getDrawable(context, R.drawable.divider)!!
                )
            )
            // The qualified this refers to the fragment's adapter; a bare adapter inside apply
            // would be the RecyclerView's own property.
            adapter = this@RecentlyViewedFragment.adapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    private fun updateEmptyState() {
        // An empty adapter switches to the no-results card only while refresh is enabled. During a
        // load (refresh disabled) or with rows present, the list container is shown and the
        // no-results card hidden.
        if (adapter?.itemCount == 0) {
            if (requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).isEnabled) {
                showContent()
                return
            }
        }
        showListContainer()
        requireView().findViewById<View>(ViewIds.no_results_view).visibility = View.GONE
    }

    private fun showEmptyContainer() {
        requireView().findViewById<View>(ViewIds.search_container).visibility = View.VISIBLE
        requireView().findViewById<View>(ViewIds.empty_view).visibility = View.VISIBLE
    }

    private fun showRecentList() {
        requireView().findViewById<View>(ViewIds.offline_view).visibility = View.VISIBLE
    }

    /**
     * Shows the loading placeholder while the list is empty, otherwise the progress bar.
     */
    private fun updateProgress() {
        showSearchContainer()

        // The !! requires initAdapter to have run. For example, a first load with 0 rows shows the
        // placeholder, while a reload over 12 existing rows shows the progress bar above them.
        if (adapter!!.itemCount == 0) {
            requireView().findViewById<View>(ViewIds.loading_placeholder).visibility =
                View.VISIBLE
            requireView().findViewById<ProgressBar>(ViewIds.loading_progress).visibility = View.GONE
        } else {
            requireView().findViewById<ProgressBar>(ViewIds.loading_progress).visibility = View.VISIBLE
            requireView().findViewById<View>(ViewIds.loading_placeholder).visibility = View.GONE
        }
    }

    private fun showListContainer() {
        showSearchContainer()
        requireView().findViewById<ConstraintLayout>(ViewIds.list_container).visibility =
            View.VISIBLE
    }

    private fun showSearchContainer() {
        requireView().findViewById<View>(ViewIds.search_container).visibility = View.VISIBLE
    }

    private fun initAdapter() {
        // The user id is read once, when the adapter is created, and passed to it.
        val currentUserId = viewModel.getCurrentUserId()
        val favListener = object: ItemFavoriteListener<LookerItem> {
            override fun onItemInfo(item: LookerItemContainer) {
                viewModel.onItemShared(item)
            }

            override fun onItemCopyLink(item: LookerItemContainer) {
                // Copying happens only while the fragment has a context; the link comes from the
                // view model, and the snackbar and tracking follow the copy.
                context?.let {
                    val itemUrl: String = viewModel.getShareUrl(item)
                    ClipboardHelper.copyText(itemUrl, it)
                    showSnackBarOnCopyLink(
                        rootView
                    )
                    ItemOptionsTracker.copyItemLink(item)
                }
            }

            override fun onItemShare(item: LookerItemContainer) {
                ClipboardHelper.shareText(viewModel.getShareUrl(item), context!!)
                ItemOptionsTracker.shareItem(item)
            }

            override fun onItemOpen(item: LookerItemContainer) {
                viewModel.openItem(item)
                // After an item is opened, the root view is passed to setAllEnabled(false), so
                // this screen takes no further input until it is enabled again.
                view?.setAllEnabled(false)
            }

            override fun onItemFavorite(item: LookerItem, refresh: Boolean) {
                // The view model is updated and the row is replaced with a new LookerItem marked
                // true. A snackbar appears only when refresh is true.
                viewModel.addFavorite(item.itemContainer)
                adapter!!.updateItem(LookerItem(item.itemContainer, true))
                // The undo action calls onItemUnFavorite with refresh false, so undoing shows no
                // second snackbar. The unfavorite path mirrors this.
                showFavoriteSnackbar(refresh, item, this)
            }

            override fun onItemUnFavorite(item: LookerItem, refresh: Boolean) {
                viewModel.removeFavorite(item.itemContainer)
                adapter!!.updateItem(LookerItem(item.itemContainer, false))
                showUnfavoriteSnackbar(refresh, item, this)
            }
        }

        adapter = RecentlyViewedAdapter(
            parentFragmentManager,
            currentUserId,
            favListener
        )
    }

    private fun showFavoriteSnackbar(isRefreshing: Boolean, item: LookerItem, listener: ItemFavoriteListener<LookerItem>) {
        if (isRefreshing) {
            createAndLaunchSnackbar(
                context?.resources?.getString(R.string.itemFav),
                length = 4000,
                navView = rootView, actionMessage = context?.resources?.getString(R.string.undo)
            ) {
                listener.onItemUnFavorite(item, false)
                item.isFavorited = false
            }
        }
    }

    private fun showUnfavoriteSnackbar(isRefreshing: Boolean, item: LookerItem, listener: ItemFavoriteListener<LookerItem>) {
        if (isRefreshing) {
            createAndLaunchSnackbar(
                context?.resources?.getString(R.string.itemUnFav),
                length = 4000,
                navView = rootView, actionMessage = context?.resources?.getString(R.string.undo)
            ) {
                listener.onItemFavorite(item, false)
                item.isFavorited = true
            }
        }
    }

    // Shows the no-results card in place of the search container
    private fun showNoResults() {
        hideSearchContainer()
        requireView().findViewById<View>(ViewIds.no_results_view).visibility = View.VISIBLE
    }

    private fun applySort(sheet: BottomSheetDialog?, state: SortState) {
        updateSortLabel(view, state)
        sheet?.dismiss()
        // The adapter's sortState is set before sortItems, so the new order is used. Storing the
        // state in the view model lets showItems reapply it after a reload or when the view is
        // recreated.
        adapter?.sortState = state
        viewModel.setSortState(state)
        adapter?.sortItems()
        ItemOptionsTracker.trackItemsSort(LookerItemTypeHolder(lookerItemType = LookerItemType.OTHER))
    }

    private fun setupSortButton(view: View?, sortSheet: BottomSheetDialog) {
        // Each click inflates a fresh sheet layout into the same dialog, highlights the currently
        // applied option from the adapter's sortState, and wires the four options to applySort.
        view?.findViewById<LinearLayout>(ViewIds.sort_button_layout)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val sheetView: View = requireActivity().layoutInflater
                    .inflate(R.layout.recent_bottom_sheet, null)
                sortSheet.setContentView(sheetView)
                LookerUiHelper.setSortItemTextColor(sheetView, adapter?.sortState, requireContext())
                LookerUiHelper.setSortItemBackground(sheetView, adapter?.sortState, requireContext())
                sortSheet.show()

                sheetView.findViewById<ConstraintLayout>(R.id.name_asc_box).setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            applySort(sortSheet, SortState.SORT_NAME_ASCENDING)
                        }
                    }
                )
                sheetView.findViewById<ConstraintLayout>(R.id.name_desc_box).setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            applySort(sortSheet, SortState.SORT_NAME_DESCENDING)
                        }
                    }
                )
                sheetView.findViewById<ConstraintLayout>(R.id.date_desc_box).setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            applySort(sortSheet, SortState.SORT_DATE_VIEWED_DESCENDING)
                        }
                    }
                )
                sheetView.findViewById<ConstraintLayout>(R.id.created_at_date_asc_box).setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            applySort(sortSheet, SortState.SORT_CREATED_DATE_ASCENDING)
                        }
                    }
                )
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The locale observer is renewed on every resume.
        observeUserLocale()
        viewChangeCallback?.apply {
            setToolbarTitle(getString(R.string.recently_viewed), showBackButton = false, showCloseButton = false)
            setToolbarVisible(true)
        }

        (activity as LookerActivity).removeContainerPadding()
        // The saved query is restored with submit true, so the query listeners run and the search
        // is reissued against the view model.
        view?.findViewById<View>(ViewIds.search_container)?.let { searchRecentContainer ->
            searchRecentContainer.findViewById<SearchView>(ViewIds.search_bar_view)?.setQuery(viewModel.getSearchQuery(), true)
        }
    }

    override fun onNetworkAvailable() {
        // Rebuilds the online layout and sets the flag. updateEmptyState may then replace the list
        // with the no-results card when the adapter is empty.
        hideContentViews()
        showSearchContainer()
        networkAvailable = true
        showListContainer()
        updateEmptyState()
        viewChangeCallback?.setToolbarVisible(true)
    }

    override fun onNetworkUnAvailable() {
        // Offline hides the search container as well, leaving only the offline panel.
        hideContentViews()
        viewChangeCallback?.setToolbarVisible(true)
        hideSearchContainer()
        networkAvailable = false
        showRecentList()
    }

    override fun onDestroyView() {
        // Runs before super while the view still exists, so requireView succeeds. It detaches the
        // adapter, which the fragment still references, from the outgoing RecyclerView.
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: the adapter must exist before setupRecyclerView attaches it and
        // before observing starts, since the state handlers read it.
        initAdapter()
        setupRecyclerView()
        observeViewState()
    }
}
