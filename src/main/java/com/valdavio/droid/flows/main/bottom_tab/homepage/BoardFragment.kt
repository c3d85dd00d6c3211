/*
 * Shows the user's boards in a scrolling list backed by an activity-shared BoardViewModel, with
 * pull-to-refresh, endless paging, a name-sort bottom sheet and text filtering through
 * HomepageAdapter. The view model's searchResults LiveData drives the screen: Loading shows a
 * spinner, Success hands the boards to the adapter and re-sorts them, and Error hides the spinners
 * and logs an analytics error. The sort choice is held both by the adapter and by the view model,
 * and the code copies it between them whenever a result arrives or the user picks a sort.
 * onViewCreated has to build the adapter before setting up the RecyclerView and the observer,
 * because both read boardAdapter.
 */
package com.valdavio.droid.flows.main.bottom_tab.homepage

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

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.looker.R
import com.valdavio.analytics.data.ErrorCode
import com.valdavio.common.base.TransitionType
import com.valdavio.droid.base.BaseListFragment
import com.valdavio.droid.flows.main.LookerActivity
import com.valdavio.managermodule.model.CompleteBoard
import com.valdavio.managermodule.model.LookerItemType
import com.valdavio.managermodule.model.LookerItemTypeHolder
import com.valdavio.managermodule.model.SortState
import com.valdavio.sdk.Board
import compat.ColorResolver
import decoration.DividerDecoration
import analytics.model.AnalyticsError
import views.ViewIds
import app.listeners.BoardListener
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import resource.Resource
import scroll.EndlessScrollListener
import looker.ui.ItemOptionsTracker
import looker.ui.LookerUiHelper
import clipboard.ClipboardHelper

class BoardFragment : BaseListFragment(), SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener {

    override var transitionType: TransitionType = TransitionType.REENTERABLE

    /**
     * Assigned in initBoardAdapter during onViewCreated. Refresh, search, scroll and sort
     * callbacks all read it, so they only work once the view has been created.
     */
    lateinit var boardAdapter: HomepageAdapter
    /**
     * Because the view model is scoped to the activity, its boards, sort state and paging flags
     * outlive this fragment's view. That is why setupRecyclerView fetches only when the model
     * holds no boards yet.
     */
    private val viewModel: BoardViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_homepage, container, false)
        // One dialog is kept for the fragment's view. Each sort-button click replaces its content
        // with a freshly inflated sheet.
        val sortWindow = BottomSheetDialog(requireContext())

        // Hidden at first. updateListVisibility configures the search view only after a non-empty
        // result arrives.
        rootView.findViewById<SearchView>(ViewIds.search_view).visibility = View.GONE

        setupSortButton(rootView, sortWindow)
        rootView.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).setOnRefreshListener(this)
        // Starting label. showBoards replaces it with the text for viewModel.sortState.
        rootView.findViewById<TextView>(ViewIds.sort_label)?.text = getString(R.string.name_asc)

        // Only fills the empty-state icon and texts with board wording. updateListVisibility
        // decides whether the empty layout is shown.
        showEmptyState(rootView)
        LookerUiHelper.bindSortButtonFocus(rootView.findViewById<LinearLayout>(ViewIds.sort_button_layout), context)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: setupRecyclerView attaches boardAdapter and may start a fetch, and the
        // observer pushes results into that same adapter.
        initBoardAdapter()
        setupRecyclerView()
        observeBoards()
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<ConstraintLayout>(ViewIds.content_layout)?.requestFocus()
        viewChangeCallback?.run {
            updateToolbar(getString(R.string.boards), showBackButton = false)
            setNavVisible(true)
        }
        (activity as LookerActivity).removeContainerPadding()
        analytics.trackScreen(activity, "board_list")
    }

    override fun onRefresh() {
        // Reload from the first page, keeping the sort the adapter currently uses.
        reloadBoards(boardAdapter.sortState)
    }

    override fun onActionBarClick() {
        // Smoothly scrolls the board list back to the top
        view?.findViewById<RecyclerView>(ViewIds.recycler_view)?.layoutManager?.smoothScrollToPosition(
            view?.findViewById<RecyclerView>(ViewIds.recycler_view), RecyclerView.State(), 0
        )
    }

    override fun onNetworkAvailable() {
        view!!.findViewById<ConstraintLayout>(ViewIds.content_layout).visibility = View.VISIBLE
        view!!.findViewById<View>(ViewIds.no_network_view).visibility = View.GONE
    }

    override fun onNetworkUnAvailable() {
        view!!.findViewById<ConstraintLayout>(ViewIds.content_layout).visibility = View.GONE
        view!!.findViewById<View>(ViewIds.no_network_view).visibility = View.VISIBLE
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        return onSearchQuery(query)
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        return onSearchQuery(newText)
    }

    /**
     * Filters the adapter's list and refreshes the count for the filtered result. Returning false
     * leaves SearchView's default handling of the event in place.
     */
    private fun onSearchQuery(newText: String?): Boolean {
        updateEmptyText(newText)
        boardAdapter.filterBoards(newText)
        updateItemCount(view, boardAdapter.getItemCount())
        setListVisible(updateCountVisibility(boardAdapter.getItemCount()))
        return false
    }

    private fun setListVisible(visible: Boolean) {
        view!!.findViewById<RecyclerView>(ViewIds.recycler_view).visibility =
            if (visible) View.GONE else View.VISIBLE
    }

    private fun updateItemCount(rootView: View?, itemCount: Int) {
        rootView?.findViewById<TextView>(ViewIds.item_count_text)?.let {
            val resources = rootView.resources
            // The plural form is chosen by itemCount, which is also the format argument; 1 board
            // picks the "one" form and 5 boards the "other" form.
            val text = resources.getQuantityString(R.plurals.numberOfHomepageItems, itemCount, itemCount)
            it.text = text
        }
    }

    private fun initBoardAdapter() {
        // Stable ids let the RecyclerView match rows across setBoards and sort changes.
        boardAdapter = HomepageAdapter(parentFragmentManager, object : BoardListener {
            override fun onBoardOpened(board: Board) {
                viewModel.openBoard(board)
            }

            override fun onBoardCopyLink(board: Board) {
                // Both copy and share build the full URL from the board id through the view model,
                // then record the action against a BOARD item.
                val text = viewModel.completePartialUrl(boardId = board.id)
                ClipboardHelper.copyToClipboard(text, context!!)
                showSnackBarOnCopyLink(rootView)
                ItemOptionsTracker.trackCopyLink(
                    LookerItemTypeHolder(itemId = board.id.toString(), lookerItemType = LookerItemType.BOARD)
                )
            }

            override fun onBoardInfo(board: Board) {
                viewModel.openBoardAndTrack(board)
            }

            override fun onBoardShare(board: Board) {
                val text = viewModel.completePartialUrl(boardId = board.id)
                ClipboardHelper.shareLink(text, context!!)
                ItemOptionsTracker.trackShare(
                    LookerItemTypeHolder(itemId = board.id.toString(), lookerItemType = LookerItemType.BOARD)
                )
            }
        }).apply { setHasStableIds(true) }
    }

    private fun showEmptyState(view: View) {
        with(view) {
            findViewById<ImageView>(ViewIds.empty_icon).setImageResource(
                R.drawable.board_empty_icon
            )
            findViewById<TextView>(ViewIds.empty_text).text =
                this@BoardFragment.resources.getString(R.string.board_empty_text)
            findViewById<TextView>(ViewIds.empty_subtext).text =
                this@BoardFragment.resources.getString(R.string.board_empty_subtext)
        }
    }

    private fun observeBoards() {
        // Bound to viewLifecycleOwner, so the view!! calls run only while the view exists. A new
        // observer also receives the last value, which is how a cached list reappears after the
        // view is recreated.
        viewModel.searchResults.observe(viewLifecycleOwner, Observer {
            // Cleared for every state, so a pull-to-refresh indicator never lingers once any
            // result arrives.
            view!!.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).isRefreshing = false
            when (it) {
                is Resource.Success -> showBoards(it.data)
                is Resource.Error -> showSearchError(it.error)
                is Resource.Loading -> showLoading()
                else -> {}
            }
        })
    }

    /**
     * The scroll listener consults viewModel.loading so it does not request another page while one
     * is in flight. Each extra page uses the adapter's current sort.
     */
    private fun setupInfiniteScroll(recyclerView: RecyclerView) {
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        recyclerView.addOnScrollListener(object : EndlessScrollListener(linearLayoutManager) {
            override fun isLoading(): Boolean = viewModel.loading
            override fun loadMore() {
                viewModel.searchUserHomePages(sortState = boardAdapter.sortState)
            }
        })
    }

    private fun setupRecyclerView() {
        // Nothing is set up if the view is gone.
        val recyclerView = view?.findViewById<RecyclerView>(ViewIds.recycler_view) ?: return
        val divider = ColorResolver.resolveDrawable(recyclerView.context, R.drawable.divider)!!

        recyclerView.apply {
            addItemDecoration(DividerDecoration(divider))
            adapter = boardAdapter
            layoutManager = LinearLayoutManager(context)
        }

        // The first page is requested only when the shared model is empty, so returning to this
        // screen does not fetch again.
        if (viewModel.boards.isEmpty())
            viewModel.searchUserHomePages(sortState = boardAdapter.sortState)

        setupInfiniteScroll(recyclerView)
    }

    private fun showBoards(boards: List<CompleteBoard>) {
        view!!.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).isEnabled = true
        // A copy is passed, so the adapter's list is separate from the list held in the emitted
        // Resource.
        boardAdapter.setBoards(boards.toList(), requireContext())
        updateSortLabel(view, viewModel.sortState)
        // The adapter takes the model's sort before re-sorting, so a page fetched in one order is
        // shown in that same order.
        boardAdapter.sortState = viewModel.sortState
        boardAdapter.reapplySort()
        updateListVisibility(boards)
        view!!.findViewById<ProgressBar>(ViewIds.progress_bar).visibility = View.GONE
        trackBoardList(boards)
    }

    /**
     * Stores the new sort in both the adapter and the view model. When viewModel.hasMore is false
     * the loaded boards are only re-sorted in place; otherwise the list is cleared and fetched
     * again in the new order.
     */
    private fun applySort(sortDialog: BottomSheetDialog?, sortState: SortState) {
        updateSortLabel(view, sortState)
        sortDialog?.dismiss()
        boardAdapter.sortState = sortState
        viewModel.sortState = sortState
        ItemOptionsTracker.trackItemsSort(LookerItemTypeHolder(lookerItemType = LookerItemType.BOARD))
        if (!viewModel.hasMore) boardAdapter.reapplySort()
        else reloadBoards(sortState)
    }

    private fun setupSortButton(top: View?, sortWindow: BottomSheetDialog) {
        top?.findViewById<LinearLayout>(ViewIds.sort_button_layout)?.run {
            setOnClickListener {
                // Inflated with no parent on every click, and then marked with the current sort
                // through its text colour and background.
                val bottomSheet = requireActivity().layoutInflater
                    .inflate(R.layout.bottom_sheet_layout, null)
                sortWindow.setContentView(bottomSheet)
                LookerUiHelper.setSortItemTextColor(bottomSheet, boardAdapter.sortState, requireContext())
                LookerUiHelper.setSortItemBackground(bottomSheet, boardAdapter.sortState, requireContext())
                sortWindow.show()

                // Only ascending and descending name sorts are offered. Both dismiss the sheet
                // through applySort.
                bottomSheet.findViewById<ConstraintLayout>(R.id.name_asc_box).setOnClickListener {
                    applySort(sortWindow, SortState.SORT_NAME_ASCENDING)
                }
                bottomSheet.findViewById<ConstraintLayout>(R.id.name_desc_box).setOnClickListener {
                    applySort(sortWindow, SortState.SORT_NAME_DESCENDING)
                }
            }
        }
    }

    private fun trackBoardList(boards: List<CompleteBoard>) {
        val params = Bundle()
        // Sent as the string "true" or "false".
        val containsBoards = (boards.isNotEmpty()).toString()
        params.putString("contains_items", containsBoards)
        analytics.logEventWithBundle("view_board_list", params)
    }

    private fun reloadBoards(boardSort: SortState) {
        // Both the adapter and the model's list are emptied before the fetch. The next Loading
        // state then finds zero items and shows the full-screen loading view instead of the inline
        // bar.
        view!!.findViewById<ProgressBar>(ViewIds.progress_bar).visibility = View.GONE
        boardAdapter.clear()
        viewModel.clearBoards()
        viewModel.searchUserHomePages(sortState = boardSort)
    }

    /**
     * Only re-enables refresh and hides the spinners; the boards already shown stay in place.
     */
    private fun showSearchError(it: Throwable) {
        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout)?.isEnabled = true
        view?.findViewById<View>(ViewIds.loading_view)?.visibility = View.GONE
        view?.findViewById<ProgressBar>(ViewIds.progress_bar)?.visibility = View.GONE
        analytics.logErrorInfo(
            AnalyticsError(
                errorCode = ErrorCode.c400,
                message = "Search Board Error",
                details = it.localizedMessage
            )
        )
    }

    private fun showLoading() {
        val swipeRefreshLayout = view!!.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout)
        swipeRefreshLayout.isEnabled = false
        swipeRefreshLayout.isRefreshing = false
        // Example: on first load the adapter has 0 items, so the full loading view appears; when a
        // later page is loaded with 20 rows showing, only the progress bar is shown.
        if (boardAdapter.getItemCount() == 0) {
            view!!.findViewById<View>(ViewIds.loading_view).visibility = View.VISIBLE
        } else {
            view!!.findViewById<ProgressBar>(ViewIds.progress_bar).visibility = View.VISIBLE
        }
    }

    private fun updateListVisibility(boards: List<CompleteBoard>?) {
        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout)?.isRefreshing = false
        val rootView = view
        rootView?.run {
            // A null or empty list shows the empty layout and hides both the list and its header.
            if (boards.isNullOrEmpty()) {
                findViewById<View>(ViewIds.empty_layout)?.visibility = View.VISIBLE
                findViewById<RecyclerView>(ViewIds.recycler_view)?.visibility = View.GONE
                findViewById<View>(ViewIds.list_header)?.visibility = View.GONE
            } else {
                LookerUiHelper.setupSearchView(
                    findViewById<SearchView>(ViewIds.search_view), this@BoardFragment,
                    getString(R.string.searchView_boards)
                )
                findViewById<View>(ViewIds.empty_layout)?.visibility = View.GONE
                findViewById<RecyclerView>(ViewIds.recycler_view)?.visibility = View.VISIBLE
            }
            // Hidden in both branches, since a Success result always ends the loading phase.
            findViewById<View>(ViewIds.loading_view).visibility = View.GONE
        }
    }
}
