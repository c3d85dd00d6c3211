/*
 * Shows a folder's subfolders and its dashboards and looks in two recycler lists, fed by one
 * folder-content stream from the shared view model. In onCreateView the subclass supplies the
 * folder, user and menu choice, then the visualization adapter is built before the lists are
 * wired, because list setup casts that adapter and fails if it is still null. Each Success
 * emission runs updateFolders and then populateAdapter, and those two set the looksHidden and
 * dashboardsHidden flags that decide whether the content view or the list layout is shown.
 * Favorite changes show a snackbar whose undo calls back into the same item listener.
 */
package com.valdavio.droid.flows.main.folders.views.folder

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.looker.R
import com.valdavio.droid.flows.main.bottom_tab.homepage.HomepageItemListener
import com.valdavio.droid.flows.main.folders.CompleteFolderContent
import com.valdavio.droid.flows.main.folders.views.FolderListAdapter2
import com.valdavio.droid.flows.main.folders.views.DashboardsAdapter as FolderVisualizationAdapter
import com.valdavio.droid.flows.main.more.MoreViewModel
import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.managermodule.model.LookerItemType
import com.valdavio.sdk.Folder
import com.valdavio.sdk.User
import decoration.DividerDecoration
import compat.ColorResolver
import looker.ui.ItemOptionsTracker
import looker.ui.LookerUiHelper
import views.ViewIds
import listeners.FolderClickListener
import app.moreoptions.MoreOptionsBottomSheet
import app.moreoptions.MoreOptionsListener
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import clipboard.ClipboardHelper
import resource.Resource

/**
 * Subclasses choose the folder, user, title, menu and how to reload; this class owns the views,
 * adapters and section visibility.
 */
abstract class FolderAndVisualizationFragment : BaseFolderFragment(), SwipeRefreshLayout.OnRefreshListener {

    private val moreViewModel: MoreViewModel by sharedViewModel()

    /**
     * Null until createVisualizationAdapter runs in onCreateView; read back through
     * getSortCallbacks and cast to the dashboards adapter wherever it is used.
     */
    private var visualizationAdapter: SortCallbacks? = null

    /**
     * These two flags are set by the hide methods, cleared when a section gets data, and read
     * together by updateContentVisibility.
     */
    private var looksHidden = false

    private var dashboardsHidden = false

    /**
     * Feeds the looks list; a folder tap opens it for currentUser, which the `!!` requires to be
     * set, as onCreateView does before any list exists.
     */
    private val folderAdapter = FolderListAdapter2(
        object : FolderClickListener {
            override fun onFolderClick(folder: Folder) {
                viewModel.openUserFolder(folder, currentUser!!)
            }
        }
    )

    /**
     * Set from the subclass in onCreateView; currentFolder is what the more-options info action
     * opens.
     */
    private var currentFolder: Folder? = null
    private var currentUser: User? = null

    abstract fun provideFolder(): Folder?
    abstract fun provideUser(): User
    abstract fun provideTitle(): String
    abstract fun shouldShowMenu(): Boolean
    abstract fun loadHomeFolder()

    /**
     * A swipe only asks for a reload; the spinner is stopped later by showFolderData when a
     * Success arrives.
     */
    override fun onRefresh() = loadHomeFolder()
    
    private fun createVisualizationAdapter(
        view: View,
        manager: FragmentManager,
        context: Context,
        userPropertyUserName: String?,
    ) {
        // Going through setVisualizationAdapter lets a rebuilt view inherit the previous adapter's
        // sort state.
        setVisualizationAdapter(
            FolderVisualizationAdapter(
                manager, context, userPropertyUserName,
                object : HomepageItemListener<LookerItemContainer> {
                    override fun onItemClick(item: LookerItemContainer) {
                        // Finds the nav host by id to read the current destination's id for the
                        // view model; either `!!` throws if the host or destination is missing.
                        val host =
                            fragmentManager!!.findFragmentById(
                                ViewIds.navHostFragment
                            )!!
                        val graph = NavHostFragment.findNavController(host).currentDestination!!
                        viewModel.onItemMenuAction(item, graph.id)
                        view.setAllEnabled(false)
                    }

                    override fun onItemCopyLink(item: LookerItemContainer) {
                        ClipboardHelper.copyToClipboard(viewModel.getItemId(item), context)
                        showSnackBarOnCopyLink(rootView)
                        ItemOptionsTracker.copyItemLink(item)
                    }

                    override fun onItemFavorite(item: LookerItemContainer, success: Boolean) {
                        viewModel.setFavorite(item)
                        // Passing this listener lets the snackbar's undo call onItemUnfavorite on
                        // the same object.
                        showFavoriteSnackbar(
                            success, item, this,
                            getSortCallbacks() as FolderVisualizationAdapter
                        )
                    }

                    override fun onItemInfo(item: LookerItemContainer) {
                        viewModel.onItemOpened(item)
                    }

                    override fun onItemShare(item: LookerItemContainer) {
                        ClipboardHelper.share(viewModel.getItemId(item), context)
                        ItemOptionsTracker.shareItem(item)
                    }

                    override fun onItemUnfavorite(
                        item: LookerItemContainer,
                        success: Boolean,
                    ) {
                        viewModel.removeFavorite(item)
                        showUnfavoriteSnackbar(
                            success, item, this,
                            getSortCallbacks() as FolderVisualizationAdapter
                        )
                    }
                })
        )
    }

    /**
     * Tapping the action bar scrolls the content back to the top.
     */
    override fun onActionBarClick() {
        view?.findViewById<NestedScrollView>(ViewIds.scrollView)?.smoothScrollTo(0, 0)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.main, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Folder and user are read before the adapters are made, since folder clicks and the info
        // action use them.
        val view = inflater.inflate(R.layout.fragment_user_folder, container, false)

        currentFolder = provideFolder()
        currentUser = provideUser()

        val shouldShowMenu = shouldShowMenu()
        setHasOptionsMenu(shouldShowMenu)

        setupSortButton(view)

        LookerUiHelper.setupSearchView(view.findViewById(ViewIds.searchView), null, null, false)

        val userPropertyUserName = moreViewModel
            .getUserName()

        val manager = parentFragmentManager
        val context = requireContext()

        // Must come before setupRecyclerViews, which casts getSortCallbacks() to the dashboards
        // adapter.
        createVisualizationAdapter(view, manager, context, userPropertyUserName)

        setupRecyclerViews(view)
        observeFolderState()

        val swipeRefresh = view.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefresh)

        // The layout is required to contain the swipe layout; the `!!` throws otherwise.
        swipeRefresh!!.setOnRefreshListener(this)

        return view
    }

    override fun onDestroyView() {
        // Adapters are detached before super so the lists drop them with the view; both lists must
        // exist or the `!!` throws.
        view?.findViewById<RecyclerView>(ViewIds.dashboardsList)!!.setAdapter(null)
        view?.findViewById<RecyclerView>(ViewIds.looksList)!!.setAdapter(null)
        super.onDestroyView()
    }

    /**
     * Hides every content container and leaves only the network error view showing.
     */
    override fun onNetworkUnAvailable() {
        view?.findViewById<View>(ViewIds.emptyView)?.visibility = View.GONE
        view?.findViewById<RelativeLayout>(ViewIds.contentLayout)!!.visibility = View.GONE
        view?.findViewById<View>(ViewIds.contentView)!!.visibility = View.GONE
        view?.findViewById<View>(ViewIds.networkErrorView)!!.visibility = View.VISIBLE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.more -> {
                showMoreOptions()
                true
            }
            else -> false
        }
    }

    /**
     * The toolbar is set again on each resume: title from the subclass, no back button, search
     * off, and actions shown to match the options-menu choice made in onCreateView.
     */
    override fun onResume() {
        super.onResume()

        val callback =
            viewChangeCallback
        if (callback != null) {
            callback.setupToolbar(provideTitle(), backButtonVisible = false)
            callback.setSearchEnabled(false)
            callback.setActionsVisible(shouldShowMenu())
        }
    }

    /**
     * The dashboards adapter and the folder adapter are exposed through these two getters, and the
     * rest of the class reads them back this way.
     */
    override fun getSortCallbacks(): SortCallbacks? {
        return visualizationAdapter
    }

    override fun getSortChangeListener(): FolderListAdapter2? {
        return folderAdapter
    }

    private fun showError() {

    }

    /**
     * Tied to the view lifecycle, so updates stop when the view is destroyed; a null value or any
     * other Resource type changes nothing.
     */
    private fun observeFolderState() {
        viewModel.fetchFolderContentState().observe(
            viewLifecycleOwner,
            object : Observer<Resource<CompleteFolderContent>> {
                override fun onChanged(t: Resource<CompleteFolderContent>?) {
                    if (t is Resource.Success) {
                        showFolderData(t.data)
                    } else if (t is Resource.Loading) {
                        // While loading, the empty view is shown and the list layout hidden.
                        showEmptyView()
                    } else if (t is Resource.Error) {
                        showError()
                    }
                }
            }
        )
    }

    /**
     * Marks the dashboards section hidden, removes its title and list, then lets
     * updateContentVisibility check whether both sections are now gone.
     */
    private fun hideDashboardSection() {
        dashboardsHidden = true

        val title = view?.findViewById<TextView>(ViewIds.dashboardsTitle)
        title!!.visibility = View.GONE

        val list = view?.findViewById<RecyclerView>(ViewIds.dashboardsList)
        list!!.visibility = View.GONE

        updateContentVisibility()
    }

    private fun showEmptyView() {
        view?.findViewById<View>(ViewIds.emptyView)?.visibility = View.VISIBLE
        val contentLayout = view?.findViewById<RelativeLayout>(ViewIds.contentLayout)
        contentLayout?.visibility = View.GONE
    }

    /**
     * Same as hideDashboardSection for the folders list, which sits under the looks ids.
     */
    private fun hideLooksSection() {
        looksHidden = true

        val list = view?.findViewById<RecyclerView>(ViewIds.looksList)
        list!!.visibility = View.GONE

        val title = view?.findViewById<TextView>(ViewIds.looksTitle)
        title!!.visibility = View.GONE

        updateContentVisibility()
    }

    // Runs only once both sections have been hidden.
    private fun updateContentVisibility() {
        // Example: an empty folder list sets looksHidden, and a response with no dashboards and no
        // looks sets dashboardsHidden; only then is contentView shown in place of contentLayout.
        if (dashboardsHidden && looksHidden) {
            view?.findViewById<View>(ViewIds.networkErrorView)!!.visibility = View.GONE
            view?.findViewById<View>(ViewIds.contentView)!!.visibility = View.VISIBLE
            view?.findViewById<RelativeLayout>(ViewIds.contentLayout)!!.visibility = View.GONE
        }
    }

    private fun showFolderData(content: CompleteFolderContent) {
        // Clears the empty state and stops the refresh spinner on every Success, even when the
        // content is not complete.
        view?.findViewById<View>(ViewIds.emptyView)?.visibility = View.GONE
        view?.findViewById<RelativeLayout>(ViewIds.contentLayout)?.visibility = View.VISIBLE

        val swipeRefresh = view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefresh)
        swipeRefresh!!.setRefreshing(false)

        // Incomplete content leaves both lists untouched; complete content needs folderData, and
        // users whenever folders is present.
        if (content.isComplete()) {
            val folderData = content.folderData
            val folders = folderData!!.folders
            // A null folder list skips updateFolders, so looksHidden keeps whatever value it had
            // before.
            if (folders != null) {
                val users = content.users
                updateFolders(folders, users!!)
            }

            // Runs after updateFolders, so updateContentVisibility sees an up-to-date looksHidden
            // flag when the dashboards section is hidden.
            populateAdapter(content)
        }
    }

    fun setVisualizationAdapter(adapter: SortCallbacks?) {
        // A new view's adapter keeps the order chosen before, as the folder list and the label do.
        visualizationAdapter?.let { adapter?.sortState = it.sortState }
        this.visualizationAdapter = adapter
    }

    /**
     * Both lists get nested scrolling turned off, since they sit inside the NestedScrollView, and
     * a divider from the divider drawable; the dashboards list gets the visualization adapter,
     * while the looks list gets the folder adapter.
     */
    private fun setupRecyclerViews(view: View) {
        val dashboards = view.findViewById<RecyclerView>(ViewIds.dashboardsList)
        if (dashboards != null) {
            dashboards.setNestedScrollingEnabled(false)
            val dividerDecoration =
                DividerDecoration(
                    ColorResolver.resolveDrawable(
                        dashboards.context,
                        R.drawable.divider
                    )!!
                )
            dashboards.addItemDecoration(dividerDecoration)
            val adapter = getSortCallbacks() as FolderVisualizationAdapter
            dashboards.setAdapter(adapter)
        }

        val looks = view.findViewById<RecyclerView>(ViewIds.looksList)
        if (looks != null) {
            looks.setNestedScrollingEnabled(false)
            val dividerDecoration =
                DividerDecoration(
                    ColorResolver.resolveDrawable(
                        looks.context,
                        R.drawable.divider
                    )!!
                )
            looks.addItemDecoration(dividerDecoration)
            looks.setAdapter(getSortChangeListener())
        }
    }

    /**
     * The label starts as name ascending, and SortButtonBinder attaches the sort behaviour to the
     * layout and button; both views must exist or the `!!` throws.
     */
    private fun setupSortButton(view: View) {
        val sortText = view.findViewById<TextView>(ViewIds.sortButton)
        sortText?.setText(getString(R.string.name_asc))

        val binder = SortButtonBinder()
        val layout = view.findViewById<LinearLayout>(ViewIds.sortButtonLayout)
        val sortButton = view.findViewById<TextView>(ViewIds.sortButton)

        binder.bindSortButton(
            this, layout!!,
            sortButton!!, context
        )
    }

    /**
     * Does nothing when the favorite call reports failure; otherwise shows a snackbar for 4000 ms
     * with an undo action.
     */
    private fun showFavoriteSnackbar(
        success: Boolean,
        item: LookerItemContainer,
        listener: HomepageItemListener<LookerItemContainer>,
        adapter: FolderVisualizationAdapter,
    ) {
        if (!success) return

        val message = context?.resources?.getString(R.string.itemFav)
        val view = rootView
        val undo = context?.resources?.getString(R.string.undo)

        createAndLaunchSnackbar(
            message, length = 4000, navView = view,
            actionMessage = undo, actionClickListener = object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Undo trace: the item leaves the adapter's favorites, onItemUnfavorite
                    // removes it in the view model and calls showUnfavoriteSnackbar with success
                    // false, which returns at once, so no second snackbar appears; then its
                    // selection state is set to false.
                    adapter.favorites.remove(item)
                    listener.onItemUnfavorite(item, false)
                    adapter.selectionStates.put(item, false)
                }
            }
        )
    }

    /**
     * Mirror of showFavoriteSnackbar, with the undo re-adding the favorite.
     */
    private fun showUnfavoriteSnackbar(
        success: Boolean,
        item: LookerItemContainer,
        listener: HomepageItemListener<LookerItemContainer>,
        adapter: FolderVisualizationAdapter,
    ) {
        if (!success) return

        val message = context?.resources?.getString(R.string.itemUnFav)
        val view = rootView
        val undo = context?.resources?.getString(R.string.undo)

        createAndLaunchSnackbar(
            message, length = 4000, navView = view,
            actionMessage = undo, actionClickListener = object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Undo goes back through onItemFavorite with success false, so the favorite is
                    // set again without another snackbar, and the selection state becomes true.
                    adapter.favorites.add(item)
                    listener.onItemFavorite(item, false)
                    adapter.selectionStates.put(item, true)
                }
            }
        )
    }

    private fun populateAdapter(folderContent: CompleteFolderContent) {
        var hideDashboards = false

        val data = folderContent.folderData

        // With neither dashboards nor looks there is nothing to list.
        val dashboards = data!!.dashboards
        // Example: zero dashboards and two looks keeps the section and fills the adapter; zero of
        // both hides the section and returns early.
        if (dashboards == null || dashboards.isEmpty()) {
            val looks = folderContent.folderData!!.looks
            if (looks == null || looks.isEmpty()) {
                hideDashboardSection()
                hideDashboards = true
            }
        }

        if (hideDashboards) return

        // Data has arrived, so the flag is cleared and the title and list shown again, undoing an
        // earlier hide.
        dashboardsHidden = false
        view?.findViewById<TextView>(ViewIds.dashboardsTitle)?.visibility = View.VISIBLE
        view?.findViewById<RecyclerView>(ViewIds.dashboardsList)?.visibility = View.VISIBLE

        val adapter = getSortCallbacks() as FolderVisualizationAdapter
        // Old items are cleared before setData, so the new folder's items replace the old ones and
        // are not appended; refreshSort then applies the current sort order.
        adapter.allItems.clear()

        val users = folderContent.users!!
        val folderData = folderContent.folderData!!
        val dashboardDetail = folderContent.dashboardDetail!!
        adapter.setData(
            users, folderData, dashboardDetail,
            viewModel.getFavorites()
        )
        adapter.refreshSort()
    }

    private fun updateFolders(folders: ArrayList<Folder>, users: Array<User>) {
        // Users go to the adapter before the empty check, so they are set even when the section is
        // then hidden.
        getSortChangeListener()?.setUsers(users)
        val adapter = getSortChangeListener()

        if (folders.isEmpty()) {
            hideLooksSection()
            return
        }

        looksHidden = false
        view?.findViewById<RecyclerView>(ViewIds.looksList)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(ViewIds.looksTitle)?.visibility = View.VISIBLE

        // Setting folders and then calling reapplySort keeps the chosen order across refreshes.
        adapter?.setFolders(folders)
        adapter?.reapplySort()
    }

    private fun showMoreOptions() {
        // The sheet acts only on openInfo, which opens currentFolder as a FOLDER item; when no
        // folder was provided, nothing happens.
        val sheet = MoreOptionsBottomSheet(
            true, object : MoreOptionsListener {
                override fun openInfo() {
                    val folder = currentFolder
                    if (folder != null) {
                        val container =
                            LookerItemContainer(LookerItemType.FOLDER, folder)
                        viewModel.openItem(container)
                    }
                }

                override fun removeFromFavorites(success: Boolean?) {
                }

                override fun copyLink() {
                }

                override fun share() {
                }

                override fun addToFavorites(success: Boolean?) {
                }
            }, true
        )
        sheet.show(parentFragmentManager, sheet.tag)
    }
}
