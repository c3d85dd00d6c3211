/*
 * Shows the user's favorite items as a searchable, sortable list with pull-to-refresh, undoable
 * removal and offline, empty and error screens. The view is built in onCreateView, and
 * onViewCreated then attaches the adapter and starts observing the view model's content state.
 * Each Resource state (Loading, Success, Empty, Error) switches which of the list, search bar,
 * empty and error views is visible. The search query and sort order are kept in the
 * activity-shared FavoriteItemsViewModel, so they survive the view being rebuilt. The adapter is
 * the source of the visible item count after filtering, removal or restore.
 */
package com.valdavio.droid.flows.main.bottom_tab.favorites

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.looker.items.LookerItemListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.looker.R
import com.valdavio.analytics.data.ErrorCode
import com.valdavio.common.base.TransitionType
import com.valdavio.common.utils.CommonUtils
import com.valdavio.droid.base.BaseListFragment
import com.valdavio.droid.flows.main.LookerActivity
import com.valdavio.droid.flows.main.more.MoreViewModel
import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.managermodule.model.LookerItemType
import com.valdavio.managermodule.model.LookerItemTypeHolder
import com.valdavio.managermodule.model.SortState
import clipboard.ClipboardHelper
import looker.ui.ItemOptionsTracker
import looker.ui.LookerUiHelper
import decoration.DividerDecoration
import compat.ColorResolver
import analytics.model.AnalyticsError
import resource.Resource
import views.ViewIds
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Implements the query and refresh listener interfaces itself, so the fragment is passed as the
 * listener instead of separate callback objects.
 */
class FavoriteItemsFragment :
    BaseListFragment(),
    SearchView.OnQueryTextListener,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Assigned in setupAdapter during onCreateView. Any access before that, such as a state
     * arriving early, throws UninitializedPropertyAccessException.
     */
    lateinit var favoriteItemsAdapter: FavoritesAdapter
    /**
     * Koin's sharedViewModel scopes this to the host activity, so searchQuery and sortState
     * outlive this fragment's view and are shared with other fragments of that activity.
     */
    private val favoritesViewModel: FavoriteItemsViewModel by sharedViewModel()
    private val moreViewModel: MoreViewModel by sharedViewModel()

    override var transitionType = TransitionType.REENTERABLE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_favorite_items, container, false)
        // The adapter must exist before the sort button can be clicked and before
        // setupRecyclerView attaches it in onViewCreated.
        setupAdapter(view)
        // One dialog instance is created per view and reused for every sort-button click; only its
        // content view is replaced each time.
        setupSortButton(view, BottomSheetDialog(requireContext()))

        val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)
        swipeRefreshLayout.setOnRefreshListener(this)

        val label = view.findViewById<TextView?>(ViewIds.sortLabel)
        // This is only the starting label; applySort later rewrites it through updateSortLabel
        // once the stored sort state is applied.
        label?.text = getString(R.string.name_asc)
        // Fills in the icon and texts of the empty placeholder only; whether it is visible is
        // decided later by the state handlers.
        showEmptyView(view)

        view.findViewById<SearchView?>(ViewIds.searchBarView)?.setOnClickListener(
            SearchBarClickListener(view, this)
        )
        val searchView = view.findViewById<SearchView>(ViewIds.searchBarView)
        addFocusChangeListenerOnSearchView(searchView)

        val sortButton = view.findViewById<LinearLayout>(ViewIds.sortButtonLayout)
        LookerUiHelper.bindSortButtonFocus(sortButton, context)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Moves focus to the root container so the search field does not take focus, and open the
        // keyboard, when the screen returns.
        view?.findViewById<ConstraintLayout>(ViewIds.mainContainer)?.requestFocus()
        viewChangeCallback?.setupToolbar(getString(R.string.favorites), showBack = false, showSearch = false)
        viewChangeCallback?.setBackEnabled(true)
        (activity as LookerActivity).removeContainerPadding()
        view?.findViewById<View>(ViewIds.searchContainer)
            ?.findViewById<SearchView>(ViewIds.searchBarView)
            ?.setQuery(favoritesViewModel.searchQuery, true)
        analytics.trackScreen(activity, "favorites_list")

    }

    override fun onAttach(context: Context) {
        // Starts loading before super.onAttach with false. onRefresh makes the same call with
        // true.
        favoritesViewModel.fetchFavoriteContents(false)
        super.onAttach(context)
    }

    override fun onActionBarClick() {
        // Smooth-scrolls the list back to position 0 when the action bar is tapped.
        view?.findViewById<RecyclerView>(ViewIds.recyclerView)?.layoutManager
            ?.smoothScrollToPosition(view?.findViewById(ViewIds.recyclerView), RecyclerView.State(), 0)
    }

    override fun onQueryTextSubmit(query: String?): Boolean = searchItems(query)

    override fun onQueryTextChange(newText: String?): Boolean = searchItems(newText)

    override fun onRefresh() {
        // Clears the count and the adapter before the refetch, so stale rows and totals don't show
        // while the Loading state is active.
        view?.findViewById<TextView>(ViewIds.itemCountText)?.text = ""
        favoriteItemsAdapter.clear()
        favoritesViewModel.fetchFavoriteContents(true)
        val searchView = view?.findViewById<SearchView>(ViewIds.searchBarView)
        // The !! throws if the view is gone when a refresh fires.
        addFocusChangeListenerOnSearchView(searchView!!)
    }

    override fun onNetworkAvailable() {
        // Both network handlers use !!, so they throw if called while the fragment has no view.
        view?.findViewById<ConstraintLayout>(ViewIds.mainContainer)!!.visibility = View.VISIBLE
        view?.findViewById<View>(ViewIds.offlineView)!!.visibility = View.GONE
    }

    override fun onNetworkUnAvailable() {
        view?.findViewById<ConstraintLayout>(ViewIds.mainContainer)!!.visibility = View.GONE
        view?.findViewById<View>(ViewIds.offlineView)!!.visibility = View.VISIBLE
    }

    private fun setupRecyclerView() {
        view?.findViewById<RecyclerView?>(ViewIds.recyclerView)?.let { recyclerView ->
            val dividerDrawable = ColorResolver.resolveDrawable(recyclerView.context, R.drawable.divider)!!
            val dividerItemDecoration = DividerDecoration(dividerDrawable)
            recyclerView.addItemDecoration(dividerItemDecoration)

            recyclerView.adapter = favoriteItemsAdapter
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
    }

    private fun setupAdapter(view: View) {
        // The user name is read once, when the adapter is built, and is not refreshed afterwards.
        val userName = moreViewModel.getUserName()
        val fm = parentFragmentManager
        val lookerItemListener = object : LookerItemListener {
            override fun onItemClicked(lookerItemContainer: LookerItemContainer) {
                favoritesViewModel.onItemClicked(lookerItemContainer)
            }

            override fun onCopyLink(lookerItemContainer: LookerItemContainer) {
                val key = favoritesViewModel.getItemKey(lookerItemContainer)
                ClipboardHelper.copyText(key, context!!)
                showSnackBarOnCopyLink(rootView)
                ItemOptionsTracker.copyItemLink(lookerItemContainer)
            }

            override fun onShare(lookerItemContainer: LookerItemContainer) {
                val key = favoritesViewModel.getItemKey(lookerItemContainer)
                ClipboardHelper.shareText(key, context!!)
                ItemOptionsTracker.shareItem(lookerItemContainer)
            }

            override fun onOpenItem(lookerItemContainer: LookerItemContainer) {
                favoritesViewModel.openItem(lookerItemContainer)
                // Disables the whole screen while the item opens, so a second tap cannot start
                // another open.
                view.setAllEnabled(false)
            }

            override fun onRemoveItem(
                lookerItemContainer: LookerItemContainer,
                position: Int
            ) {
                favoritesViewModel.removeFavorite(lookerItemContainer)
                // Passes this listener and the original position so that undo can put the item
                // back at the same index through onRestoreItem.
                showUnfavSnackbar(lookerItemContainer, this, position)
                // Reads the count from the adapter, not from a list, so it reflects whatever the
                // adapter holds after the removal.
                setItemCountText(view, favoriteItemsAdapter.itemCount)
                updateVisibility()
            }

            override fun onRestoreItem(item: LookerItemContainer, position: Int) {
                favoritesViewModel.addFavorite(item)
                // Reinserts at the remembered position. The view model is updated first, so the
                // stored favorites and the adapter both hold the item again.
                favoriteItemsAdapter.addItem(item, position)
                updateVisibility()
                setItemCountText(view, favoriteItemsAdapter.itemCount)
            }
        }
        favoriteItemsAdapter = FavoritesAdapter(fm, userName, lookerItemListener)
        // RecyclerView forbids changing stable-id mode once an adapter has observers. This runs
        // before setupRecyclerView attaches the adapter in onViewCreated.
        favoriteItemsAdapter.setHasStableIds(true)
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, while the
        // shared view model keeps the last state for the next view.
        favoritesViewModel.contentState.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is Resource.Loading -> onLoadingState()
                is Resource.Success -> onItemsLoaded(state.data)
                is Resource.Error -> onLoadError()
                is Resource.Empty -> onEmptyList()
                else -> {}
            }
        })
    }

    /**
     * The list is not hidden here; Loading hides it before an error can arrive. Refresh is
     * re-enabled so the user can retry by pulling.
     */
    private fun onLoadError() {
        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)?.isEnabled = true
        view?.findViewById<View>(ViewIds.errorView)?.visibility = View.VISIBLE
        analytics.logErrorInfo(
            AnalyticsError(
                errorCode = ErrorCode.c400,
                message = "Load Favorite Item Error",
                details = getString(R.string.error_load_favorites_viewed)
            )
        )
    }

    /**
     * Pull-to-refresh is disabled and its spinner stopped here. The loaded, empty and error states
     * turn refresh back on.
     */
    private fun onLoadingState() {
        // The !! throws if a Loading state reaches the observer while the view is missing.
        val swipeRefreshLayout = view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)!!
        swipeRefreshLayout.isEnabled = false
        swipeRefreshLayout.isRefreshing = false
        view?.findViewById<View>(ViewIds.errorView)?.visibility = View.GONE
        view?.findViewById<View>(ViewIds.recyclerView)?.visibility = View.GONE
        view?.findViewById<View>(ViewIds.emptyView)?.visibility = View.GONE
    }

    private fun onItemsLoaded(favorites: List<LookerItemContainer>) {
        val refreshLayout = view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)!!
        refreshLayout.isEnabled = true
        // A Success with an empty list is handled like the Empty state.
        if (favorites.isNotEmpty()) {
            LookerUiHelper.setupSearchView(
                view?.findViewById<SearchView>(ViewIds.searchBarView),
                this,
                getString(R.string.searchView_fav_hint)
            )
            view?.findViewById<View>(ViewIds.searchContainer)?.visibility = View.VISIBLE
            view?.findViewById<View>(ViewIds.errorView)?.visibility = View.GONE
            view?.findViewById<View>(ViewIds.recyclerView)?.visibility = View.VISIBLE
            view?.findViewById<View>(ViewIds.emptyView)?.visibility = View.GONE
            favoriteItemsAdapter.setItems(favorites, requireContext())
            // Passing null skips the dialog dismissal and reapplies the sort stored in the view
            // model. This also records a sort event on every non-empty load.
            applySort(null, favoritesViewModel.sortState)
            // Shows the unfiltered total first. If a query is active, searchItems below replaces
            // it: with 10 favorites and 3 matches, the text goes from 10 to 3.
            setItemCountText(view, favorites.size)
            val searchQuery = view
                ?.findViewById<SearchView>(ViewIds.searchBarView)
                ?.query
                ?.toString()
            if (searchQuery.isNullOrEmpty().not()) {
                searchItems(searchQuery)
            }
            // Reports the full loaded size, not the filtered count.
            trackFavoriteList(favorites)
        } else {
            onEmptyList()
        }
    }

    private fun onEmptyList() {
        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)?.isEnabled = true
        view?.findViewById<View>(ViewIds.errorView)?.visibility = View.GONE
        view?.findViewById<View>(ViewIds.emptyView)?.visibility = View.VISIBLE
        // Hides the search bar too, since there is nothing to search.
        view?.findViewById<View>(ViewIds.searchContainer)?.visibility = View.GONE
        view?.findViewById<View>(ViewIds.recyclerView)?.visibility = View.GONE
    }

    private fun showEmptyView(view: View) {
        view.findViewById<ImageView>(ViewIds.emptyIcon)
            .setImageResource(R.drawable.favorite_empty_icon)
        view.findViewById<TextView>(ViewIds.emptyText).text = resources.getString(R.string.fav_empty_text)
        view.findViewById<TextView>(ViewIds.emptySubtext).text = resources.getString(R.string.fav_empty_subtext)
    }

    /**
     * Stores the query in the view model, filters the adapter, then rebuilds the count text and
     * list visibility from the adapter's filtered item count.
     */
    private fun searchItems(query: String?): Boolean {
        favoritesViewModel.searchQuery = query
        updateEmptyText(query)
        favoriteItemsAdapter.filter(query)
        setItemCountText(view, favoriteItemsAdapter.itemCount)
        setRecyclerViewHidden(updateCountVisibility(favoriteItemsAdapter.itemCount))
        // Returning false lets SearchView also perform its default handling for both submit and
        // text-change events.
        return false
    }

    private fun showUnfavSnackbar(
        lookerItemContainer: LookerItemContainer,
        lookerItemListener: LookerItemListener,
        position: Int
    ) {
        val unFavMessage = context?.resources?.getString(R.string.itemUnFav)
        val actionText = context?.resources?.getString(R.string.undo)
        createAndLaunchSnackbar(
            message = unFavMessage,
            length = 4000,
            navView = rootView,
            actionMessage = actionText,
            actionClickListener = UndoClickListener(lookerItemListener, lookerItemContainer, position)
        )
    }

    private fun setItemCountText(itemView: View?, size: Int) {
        itemView?.findViewById<TextView?>(ViewIds.itemCountText)?.let {
            // The size is both the plural selector and the format argument, so 1 picks the
            // singular form and 5 the plural form with 5 filled in.
            it.text = itemView.resources?.getQuantityString(R.plurals.numberOfHomepageItems, size, size)
        }
    }

    private fun setupSortButton(
        view: View?,
        bottomSheetDialog: BottomSheetDialog
    ) {
        view?.findViewById<LinearLayout>(ViewIds.sortButtonLayout)
            ?.setOnClickListener {
                // Inflates a fresh sheet layout on each click, so the highlight colors and
                // background always match the adapter's current sort state.
                val sheetLayout = requireActivity().layoutInflater.inflate(R.layout.bottom_sheet_layout, null)
                bottomSheetDialog.setContentView(sheetLayout)

                LookerUiHelper.setSortItemTextColor(
                    sheetLayout,
                    favoriteItemsAdapter.sortState,
                    requireContext()
                )
                LookerUiHelper.setSortItemBackground(
                    sheetLayout,
                    favoriteItemsAdapter.sortState,
                    requireContext()
                )

                bottomSheetDialog.show()

                // Each option's listener closes the same dialog via applySort after choosing its
                // sort direction.
                sheetLayout.findViewById<ConstraintLayout>(R.id.name_asc_box)
                    .setOnClickListener(SortAscendingListener(this, bottomSheetDialog))
                sheetLayout.findViewById<ConstraintLayout>(R.id.name_desc_box)
                    .setOnClickListener(SortDescendingListener(this, bottomSheetDialog))
            }
    }

    private fun applySort(
        bottomSheetDialog: BottomSheetDialog?,
        sortState: SortState
    ) {
        // Updates the label first, then stores the state in both the adapter (used for
        // highlighting the sheet) and the view model (used on reload) before re-sorting.
        updateSortLabel(view, sortState)
        bottomSheetDialog?.dismiss()
        favoriteItemsAdapter.sortState = sortState
        favoritesViewModel.sortState = sortState
        favoriteItemsAdapter.applySort()
        ItemOptionsTracker.trackItemsSort(LookerItemTypeHolder(lookerItemType = LookerItemType.OTHER))
    }

    private fun trackFavoriteList(favorites: List<LookerItemContainer>) {
        val params = Bundle().apply {
            putInt("number_of_results", favorites.size)
        }
        analytics.logEventWithBundle("view_favorite_list", params)
    }

    private fun updateVisibility() {
        // Zero items after a removal switches to the empty screen. Otherwise a restore out of the
        // empty state brings the search bar and list back.
        if (favoriteItemsAdapter.itemCount == 0) {
            onEmptyList()
        } else {
            view?.findViewById<View>(ViewIds.searchContainer)?.visibility = View.VISIBLE
            view?.findViewById<View>(ViewIds.emptyView)?.visibility = View.GONE
            view?.findViewById<View>(ViewIds.recyclerView)?.visibility = View.VISIBLE
        }
    }

    private fun setRecyclerViewHidden(hidden: Boolean) {
        val recyclerView = view?.findViewById<RecyclerView>(ViewIds.recyclerView)
        // Only the list is toggled; the empty view and search bar keep their current visibility.
        recyclerView?.visibility = if (hidden) View.GONE else View.VISIBLE
    }

    /**
     * Sort listeners keep a strong reference to the fragment and dialog for as long as the sheet's
     * views hold them.
     */
    private class SortDescendingListener(
        private val fragment: FavoriteItemsFragment,
        private val bottomSheetDialog: BottomSheetDialog
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            fragment.applySort(bottomSheetDialog, SortState.SORT_NAME_DESCENDING)
        }
    }

    private class SortAscendingListener(
        private val fragment: FavoriteItemsFragment,
        private val bottomSheetDialog: BottomSheetDialog
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            fragment.applySort(bottomSheetDialog, SortState.SORT_NAME_ASCENDING)
        }
    }

    /**
     * Captures the item and its position at removal time; the position is not checked against
     * later list changes.
     */
    private class UndoClickListener(
        private val lookerItemListener: LookerItemListener,
        private val lookerItemContainer: LookerItemContainer,
        private val position: Int
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            lookerItemListener.onRestoreItem(lookerItemContainer, position)
        }
    }

    private class SearchBarClickListener(
        private val anchorView: View,
        private val fragment: FavoriteItemsFragment
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            // Focuses the search field as if touched, then toggles the keyboard using the root
            // view passed in at creation.
            view.requestFocusFromTouch()
            CommonUtils.toggleKeyboard(anchorView, fragment.requireContext())
        }
    }
}
