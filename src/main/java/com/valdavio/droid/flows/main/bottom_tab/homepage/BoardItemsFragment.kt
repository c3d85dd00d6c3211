/*
 * Shows one board's sections and items in a RecyclerView, taking the board from navigation
 * arguments, and routes each item action to a shared BoardViewModel. When the view is created,
 * setupAdapter builds a HomepageSectionsAdapter from the board's sections in the board's
 * section_order, and applyAdapter attaches it and sets the item-count text. Pull-to-refresh clears
 * the adapter and reruns the user homepage search. The searchResults observer looks for this
 * board's id in each page of results, rebuilds the adapter when it finds it, and asks for more
 * pages while hasMore is true. The board field is the shared state: it is set in onCreateView, may
 * be replaced by search results, and is read for sections, the toolbar title and analytics.
 */
package com.valdavio.droid.flows.main.bottom_tab.homepage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SearchView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import clipboard.ClipboardHelper
import com.google.looker.R
import com.valdavio.droid.base.BaseListFragment
import com.valdavio.droid.flows.main.more.MoreViewModel
import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.sdk.Board
import com.valdavio.sdk.BoardItem
import com.valdavio.sdk.BoardSection
import ids.ResourceIds
import app.moreoptions.MoreOptionsBottomSheet
import app.moreoptions.MoreOptionsListener
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import resource.Resource as BoardsResource
import looker.ui.ItemOptionsTracker

/**
 * The fragment registers itself as the swipe refresh listener in onCreateView, which is why it
 * implements OnRefreshListener.
 */
class BoardItemsFragment : BaseListFragment(), SearchView.OnQueryTextListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * onCreateView assigns this before onViewCreated calls setupAdapter, so the first adapter is
     * built from the navigation board. It is replaced when a search page contains a board with the
     * same id.
     */
    private var board: Board? = null
    /**
     * This is replaced on every setupAdapter call and stays null until onViewCreated, so filter
     * and refresh code reach it through safe calls.
     */
    private var adapter: HomepageSectionsAdapter? = null

    /**
     * Koin's sharedViewModel scopes this to the activity, so sortState and hasMore are shared with
     * other fragments of that activity.
     */
    private val boardViewModel: BoardViewModel by sharedViewModel()
    private val moreViewModel: MoreViewModel by sharedViewModel()
    private val navArgs: HomepageFragmentArgs by navArgs()
    private var boardSections: ArrayList<BoardSection>? = arrayListOf()

    /**
     * A null count clears the text. Otherwise the count picks the plural form and fills it in, so
     * 1 uses the "one" quantity and 3 uses "other".
     */
    private fun updateItemCount(rootView: View?, itemCount: Int?) {
        rootView?.findViewById<TextView>(ResourceIds.itemCountText)?.text = when (itemCount) {
            null -> null
            else -> rootView?.resources?.getQuantityString(
                R.plurals.numberOfHomepageItems,
                itemCount,
                itemCount
            )
        }
    }

    /**
     * The empty text is updated first, and the filter is applied only for non-null text. Returning
     * false leaves the SearchView to do its default handling.
     */
    private fun filterItems(newText: String?): Boolean {
        updateEmptyText(newText)
        if (newText != null) {
            adapter?.applyFilter(newText)
        }
        adapter?.let {
            it.itemCount
            updateItemCount(view, it.filteredItemCount)
        }
        // The result of updateCountVisibility for the unfiltered itemCount is used as the empty
        // flag: true hides the recycler and false shows it.
        setListVisible(updateCountVisibility(adapter?.itemCount))
        return false
    }

    private fun setupAdapter() {
        val userName = moreViewModel.getUserName()
        val sortedSections: ArrayList<BoardSection> = ArrayList()
        // If the board or its sections are null, boardSections becomes null and sortedSections
        // stays empty. Sections whose id is missing from section_order are dropped. For example,
        // sections [5, 7, 9] with order [9, 5] give [9, 5], and a repeated id adds its section
        // twice.
        boardSections = board?.board_sections?.toCollection(ArrayList())
        // Keep the sections in the order given by the board
        board?.section_order?.forEach { sectionOrderId ->
            boardSections?.filter { it.id == sectionOrderId }?.let { sortedSections.addAll(it) }
        }

        val listener = object : HomepageItemListener<BoardItem> {
            override fun onItemClick(item: BoardItem) {
                val container = boardViewModel.toContainer(item)
                boardViewModel.openItem(container)
                // After an item is opened, the view is disabled with setAllEnabled(false). Nothing
                // in this class enables it again.
                view?.let { it.setAllEnabled(false) }
            }

            override fun onItemCopyLink(item: BoardItem) {
                // Items without a url do nothing. The url is rewritten with dashboard_id and then
                // completed to a full URL. context!! throws if the fragment is detached.
                item.url?.let { url ->
                    val dashboardUrl = boardViewModel.rewriteDashboardUrl(url, item.dashboard_id)
                    val fullUrl = boardViewModel.completePartialUrl(dashboardUrl)
                    ClipboardHelper.copyToClipboard(fullUrl, context!!)
                    showSnackBarOnCopyLink(rootView)
                    ItemOptionsTracker.copyItemLink(boardViewModel.toContainerItem(item))
                }
            }

            // The listener passes itself as the listener so the undo action can call the reverse
            // operation.
            override fun onItemFavorite(item: BoardItem, isGrid: Boolean) {
                val look = boardViewModel.toContainer(item)
                boardViewModel.setFavoriteItem(look)
                showFavoriteSnackbar(look, this, isGrid, item)
            }

            override fun onItemInfo(item: BoardItem) {
                boardViewModel.openDashboardItem(item)
            }

            override fun onItemShare(item: BoardItem) {
                item.url?.let { url ->
                    val dashboardUrl = boardViewModel.rewriteDashboardUrl(url, item.dashboard_id)
                    val fullUrl = boardViewModel.completePartialUrl(dashboardUrl)
                    ClipboardHelper.shareText(fullUrl, context!!)
                    ItemOptionsTracker.shareItem(boardViewModel.toContainerItem(item))
                }
            }

            override fun onItemUnfavorite(item: BoardItem, isGrid: Boolean) {
                val look = boardViewModel.toContainer(item)
                boardViewModel.removeFavoriteItem(look)
                showUnfavoriteSnackbar(look, this, isGrid, item)
            }

        }
        // The adapter receives the userName value as baseUrl.
        val adapter = HomepageSectionsAdapter(
            fragmentManager = parentFragmentManager,
            homepageSectionList = sortedSections,
            context = context,
            baseUrl = userName,
            listener = listener
        )
        // setHasStableIds has to run before applyAdapter attaches the adapter, because
        // RecyclerView rejects this change once observers are registered.
        adapter.setHasStableIds(true)
        this.adapter = adapter
        // The favorites are copied into a mutable list because the undo actions add and remove
        // containers in it.
        adapter.setContainers(boardViewModel.getFavorites().toMutableList())
    }

    /**
     * Only Success states are handled. Because the observer is bound to viewLifecycleOwner, it
     * stops when the view is destroyed. For example, with board id 42, a page without 42 and with
     * hasMore true starts another search; a later page containing 42 rebuilds and reattaches the
     * adapter.
     */
    private fun observeBoards() {
        boardViewModel.searchResults.observe(viewLifecycleOwner, Observer { searchBoardState ->
            if (searchBoardState is BoardsResource.Success) {
                var handled = false
                for (completeBoard in searchBoardState.data) {
                    if (completeBoard.board.id == board?.id) {
                        // The swipe spinner stops when the matching board arrives, or when the
                        // last page has come without it.
                        view?.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefresh)?.isRefreshing =
                            false
                        board = completeBoard.board
                        setupAdapter()
                        applyAdapter(adapter)
                        handled = true
                        break
                    }
                }
                // If the board is absent from the results, the search runs again (the next page) in
                // the boards tab's sort, as onRefresh does, until the last page has come.
                if (!handled) {
                    if (boardViewModel.hasMore) {
                        boardViewModel.searchUserHomePages(sortState = boardViewModel.sortState)
                    } else {
                        view?.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefresh)?.isRefreshing =
                            false
                    }
                }
            }
        })
    }

    /**
     * The count is read from this.adapter rather than from the parameter. The only callers pass
     * that same field.
     */
    private fun applyAdapter(adapter: HomepageSectionsAdapter?) {
        adapter?.let {
            view?.findViewById<RecyclerView>(ResourceIds.itemsRecycler)?.adapter = it
            updateItemCount(view, this.adapter?.totalItemCount)
        }
    }

    /**
     * The snackbar appears only for grid items. Undo removes the container, calls onItemUnfavorite
     * with isGrid false so that no second snackbar appears, and records false in favoriteStates.
     */
    private fun showFavoriteSnackbar(
        look: LookerItemContainer,
        listener: HomepageItemListener<BoardItem>,
        isGrid: Boolean,
        item: BoardItem
    ) {
        if (isGrid) {
            val snackBarMessage = context?.resources?.getString(R.string.itemFav)
            val undoMessage = context?.resources?.getString(R.string.undo)
            createAndLaunchSnackbar(
                message = snackBarMessage,
                length = 4000,
                navView = rootView,
                actionMessage = undoMessage
            ) {
                adapter?.containers?.remove(look)
                listener.onItemUnfavorite(item, false)
                adapter?.favoriteStates?.put(look, false)
            }
        }
    }

    /**
     * This mirrors showFavoriteSnackbar: undo re-adds the container, calls onItemFavorite with
     * isGrid false, and records true in favoriteStates.
     */
    private fun showUnfavoriteSnackbar(
        look: LookerItemContainer,
        listener: HomepageItemListener<BoardItem>,
        isGrid: Boolean,
        item: BoardItem
    ) {
        if (isGrid) {
            val snackBarMessage = context?.resources?.getString(R.string.itemUnFav)
            val undoMessage = context?.resources?.getString(R.string.undo)
            createAndLaunchSnackbar(
                message = snackBarMessage,
                length = 4000,
                actionMessage = undoMessage,
                navView = rootView
            ) {
                adapter?.containers?.add(look)
                listener.onItemFavorite(item, false)
                adapter?.favoriteStates?.put(look, true)
            }
        }
    }

    /**
     * An item with a dashboard_id counts as a dashboard even if it also has a look_id, and items
     * with neither id are not counted. For example, items (d=1), (l=2), (d=3, l=4) and () give 2
     * dashboards and 1 look. A null board id is logged as 0.
     */
    private fun sendBoardViewAnalytics(sections: Array<BoardSection>) {
        var numberOfDashboards = 0
        var numberOfLooks = 0
        sections.forEach { boardSection -> // Each section
            boardSection.board_items?.forEach { item -> //Each item
                if (item.dashboard_id != null) {
                    numberOfDashboards++
                } else if (item.look_id != null) {
                    numberOfLooks++
                }
            }
        }
        val eventBundle = Bundle()
        eventBundle.putLong("item_id", board?.id ?: 0)
        eventBundle.putInt("number_of_dashboards", numberOfDashboards)
        eventBundle.putInt("number_of_looks", numberOfLooks)
        analytics.logEventWithBundle("view_board", eventBundle)
    }

    /**
     * The sheet opens with limited options and isFavorite false. Only openInfo acts; the other
     * callbacks are empty.
     */
    private fun showOptionsDialog() {
        val typedListener = object : MoreOptionsListener {
            override fun openInfo() {
                board?.let { boardViewModel.openBoardAndTrack(it) }
            }

            override fun removeFromFavorites(isFavorite: Boolean?) {}

            override fun addToFavorites(isFavorite: Boolean?) {}

            override fun copyLink() {}

            override fun share() {}

        }
        val fragment = MoreOptionsBottomSheet(
            isFavorite = false,
            listener = typedListener,
            limitedOptions = true
        )
        fragment.show(parentFragmentManager, fragment.tag)
    }

    /**
     * view!! throws if this is called while the fragment has no view.
     */
    private fun setListVisible(empty: Boolean) {
        if (empty) {
            view!!.findViewById<RecyclerView>(ResourceIds.itemsRecycler).visibility = View.GONE
        } else {
            view!!.findViewById<RecyclerView>(ResourceIds.itemsRecycler).visibility = View.VISIBLE
        }
    }

    /**
     * The stored boards are cleared before the search restarts in the shared sortState.
     * observeBoards then stops the spinner once it finds the board or runs out of pages.
     */
    override fun onRefresh() {
        adapter?.clear()
        boardViewModel.clearBoards()
        boardViewModel.searchUserHomePages(sortState = boardViewModel.sortState)
    }

    override fun onActionBarClick() {
        val recyclerView = view?.findViewById<RecyclerView>(ResourceIds.itemsRecycler)
        // This scrolls the list back to position 0, passing a fresh RecyclerView.State to the
        // layout manager.
        recyclerView?.run { layoutManager?.smoothScrollToPosition(recyclerView, RecyclerView.State(), 0) }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        return inflater.inflate(R.menu.main, menu)
    }

    /**
     * The progress view is shown and hidden again within this call, and the filter and search
     * views stay hidden. Analytics use the navigation board's sections and are sent every time the
     * view is created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_homepage_item, container, false)
        view.findViewById<View>(ResourceIds.progressView).visibility = View.VISIBLE
        view.findViewById<LinearLayout>(ResourceIds.filterLayout).visibility = View.GONE
        view.findViewById<androidx.appcompat.widget.SearchView>(ResourceIds.searchView).visibility =
            View.GONE
        board = navArgs.homepage
        setHasOptionsMenu(true)
        viewChangeCallback?.setToolbarVisible(true)
        navArgs.homepage.board_sections?.let { sendBoardViewAnalytics(it) }
        view.findViewById<View>(ResourceIds.progressView).visibility = View.GONE
        view.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefresh).setOnRefreshListener(this)
        val updateTimeTextView = view.findViewById<TextView>(ResourceIds.sortText)
        // The sort label is always set to the name_asc string here.
        updateTimeTextView?.text = this.getString(R.string.name_asc)
        return view
    }


    /**
     * view!! throws if a network callback arrives while there is no view.
     */
    override fun onNetworkAvailable() {
        view!!.findViewById<ConstraintLayout>(ResourceIds.contentLayout).visibility = View.VISIBLE
        view!!.findViewById<View>(ResourceIds.noNetworkView).visibility = View.GONE
    }

    override fun onNetworkUnAvailable() {
        view!!.findViewById<ConstraintLayout>(ResourceIds.contentLayout).visibility = View.GONE
        view!!.findViewById<View>(ResourceIds.noNetworkView).visibility = View.VISIBLE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.more) {
            showOptionsDialog()
            true
        } else {
            false
        }
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        return filterItems(newText)
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        return filterItems(query)
    }

    /**
     * The toolbar title comes from the current board, which after a refresh may be the copy taken
     * from search results.
     */
    override fun onResume() {
        super.onResume()
        view?.findViewById<ConstraintLayout>(ResourceIds.contentLayout)?.requestFocus()
        board?.let { board ->
            viewChangeCallback?.let { callback ->
                callback.setSearchVisible(false)
                callback.setToolbarState(
                    title = "${board.title}",
                    showLogo = false,
                    showBackButton = true
                )
            }
        }
        analytics.trackScreen(activity, "board_items_list")
    }

    /**
     * The observer is registered before the first adapter is built from the navigation board, so
     * results that are already in searchResults can replace it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBoards()
        setupAdapter()
        applyAdapter(adapter = adapter)
    }
}
