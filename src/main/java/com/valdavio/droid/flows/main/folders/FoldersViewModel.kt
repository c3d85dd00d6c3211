/*
 * Backs the folder screens by loading a folder's content into folderContentState, paging through
 * folder lists into foldersState, and passing navigation, favorite and tracking actions on to its
 * collaborators. Folder content goes from fetchFolderContent through the data source callback into
 * populateFolderContent, which builds the dashboard items and the user lookup in parallel and then
 * publishes the one shared folderDetails object. Paged loading shares page, loading, endReached
 * and the folders list across getPeopleFolder, showLoading, addFolders and reset. Call reset
 * before starting a new list, because offset and page carry on from earlier calls.
 */
package com.valdavio.droid.flows.main.folders

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.RemoteLogger
import com.google.looker.R
import com.valdavio.analytics.data.PerformanceType
import com.valdavio.managermodule.authentication.Authenticator
import com.valdavio.managermodule.bottom_tab.ContentFavoriteManager
import com.valdavio.managermodule.folders.FolderDataSource
import com.valdavio.droid.flows.main.folders.FolderDataSource as FoldersContract
import app.content.ContentMetaListener
import com.valdavio.managermodule.model.FolderData
import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.managermodule.model.SortState
import com.valdavio.managermodule.userData.UserManager
import com.valdavio.sdk.ContentMeta
import com.valdavio.sdk.DashboardBase
import com.valdavio.sdk.Folder
import com.valdavio.sdk.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.events.BoardListener
import analytics.model.PerformanceTrace
import resource.Resource
import looker.ui.ItemOptionsTracker

class FoldersViewModel(
    private val authManagerContract: Authenticator,
    private val userManagerContract: UserManager,
    private val bottomTabFlowCoordinator: BoardListener,
    private val foldersFlowCoordinator: NullSafeFolderNavigator,
    val analytics: RemoteLogger,
    private val favoritesManagerContract: ContentFavoriteManager,
    val folderManagerContract: FolderDataSource,
) : ViewModel(), FoldersContract {
    /**
     * Holds the last page number requested, and nextPage moves it on before each paged request;
     * reset puts it back to 0.
     */
    private var page = 0L
    private var loading = false
    // true while more pages may still be loaded
    private var endReached = true
    private val folderContentState = MutableLiveData<Resource<CompleteFolderContent>>()
    /**
     * A single instance is reused and filled again on every successful load, so each Success
     * emission refers to this same object.
     */
    private val folderDetails = CompleteFolderContent()

    fun getPage() = page

    fun setPage(value: Long) {
        page = value
    }

    /**
     * Increments first and then returns the new value, so after a reset the first paged request
     * asks for page 1.
     */
    fun nextPage(): Long {
        setPage(getPage() + 1)
        return getPage()
    }

    val foldersState: MutableLiveData<Resource<ArrayList<Folder>>> = MutableLiveData()

    fun fetchFolderContentState(): MutableLiveData<Resource<CompleteFolderContent>> = folderContentState

    val folderLiveData = MutableLiveData<Folder?>()

    fun loadPersonalFolder(personalFolderId: String) {
        fetchFolderContent(personalFolderId, withSubFolders = true, withDashboardsAndLooks = true)
    }

    fun getItemId(item: LookerItemContainer): String {
        return userManagerContract.buildItemUrl(item)
    }

    override fun fetchFolderDetail(folderId: String?) {
        viewModelScope.launch {
            // A null id skips the lookup and publishes null to folderLiveData.
            val folder = folderId?.let { folderManagerContract.getFolder(it, false) }
            folderLiveData.value = folder
        }
    }

    override fun getLookMLDashboardData(folderId: String) {
        fetchFolderContent(folderId, withSubFolders = false, withDashboardsAndLooks = true)
    }

    fun loadFolderById(folderId: String) {
        fetchFolderContent(folderId, withSubFolders = true, withDashboardsAndLooks = true)
    }

    fun loadFolder(folder: Folder) {
        folder.id?.apply {
            fetchFolderContent(this, withSubFolders = true, withDashboardsAndLooks = true)
        }
    }

    fun getUserDetail(userId: Long, completion: (User?) -> Unit) {
        viewModelScope.launch {
            val user = folderManagerContract.getUser(userId)
            // The completion callback is always invoked on the main thread, even when the user
            // comes back null.
            withContext(Dispatchers.Main) {
                completion.invoke(user)
            }
        }
    }

    fun reset() {
        page = 0
        folders.clear()
        loading = false
        endReached = true
    }

    fun fetchFolderContent(
        folderId: String,
        withSubFolders: Boolean,
        withDashboardsAndLooks: Boolean
    ) {
        // Loading is set at once on the calling thread, before the coroutine starts, so observers
        // see it before any result.
        folderContentState.value = Resource.Loading()
        viewModelScope.launch {

            val performanceStats = PerformanceTrace(
                "folder_screen",
                PerformanceType.RENDER,
                itemId = folderId
            )

            analytics.logPerformance(performanceStats)

            // The same trace object is logged before the request and again when the callback
            // arrives. Data and error are handled independently, so a callback carrying both
            // triggers population and also sets Error.
            folderManagerContract.getFolderContent(folderId, withSubFolders, withDashboardsAndLooks) { data, error ->

                analytics.logPerformance(performanceStats)

                data?.let { populateFolderContent(it) }

                error?.let {
                    folderContentState.value = Resource.Error(it)
                }
            }
        }
    }

    lateinit var folderData: MutableLiveData<ContentMeta>

    @Synchronized
    fun getFolder(id: Long): MutableLiveData<ContentMeta> {
        // Created on first use and then shared, so every caller gets the same LiveData and sees
        // the latest permissions posted by any request.
        if (!::folderData.isInitialized) folderData = MutableLiveData()
        viewModelScope.launch {
            folderManagerContract.updateFolderPermissions(id, object : ContentMetaListener {
                override fun onContentMeta(contentMeta: ContentMeta?) {
                    // A null result is dropped, so observers keep their previous value. postValue
                    // allows the listener to fire off the main thread.
                    if (contentMeta != null)
                        folderData.postValue(contentMeta)
                }
            })
        }
        return folderData
    }

    fun getCreatorData(creatorId: Long?): MutableLiveData<User> {
        // A new LiveData is created on each call, so each caller observes only its own lookup.
        val creatorData = MutableLiveData<User>()
        viewModelScope.launch {
            folderManagerContract.fetchUserAsync(creatorId) { user ->
                creatorData.value = user
            }
        }
        return creatorData
    }

    override val pageSize = 36L

    fun goBack() {
        foldersFlowCoordinator.navigateToLookMl()
    }

    fun onClose() {
        foldersFlowCoordinator.navigateToPeople()
    }

    fun openUserProfile(user: User) {
        foldersFlowCoordinator.navigateToUserList(user)
    }

    fun openUserFolders(user: User) {
        foldersFlowCoordinator.navigateToUserRoot(user)
    }

    fun openUserFolder(space: Folder, user: User) {
        foldersFlowCoordinator.navigateToUserFolder(space, user)
    }

    fun openItem(lookerItemContainer: LookerItemContainer) {
        foldersFlowCoordinator.navigateToSubfolder(lookerItemContainer)
    }

    fun onItemMenuAction(item: LookerItemContainer, menuItemId: Int) {
        // Menu ids not listed here are ignored.
        when (menuItemId) {
            R.id.look_ml -> foldersFlowCoordinator.navigateToItemSubfolder(item)
            R.id.shared_folder -> foldersFlowCoordinator.navigateToLookMlItem(item)
            R.id.user_folder -> foldersFlowCoordinator.navigateToUserSubfolder(item)
            R.id.user_subfolder -> foldersFlowCoordinator.navigateToSharedFolder(item)
        }
    }

    fun onItemOpened(lookerItemContainer: LookerItemContainer) {
        ItemOptionsTracker.trackItemOpened(lookerItemContainer)
        bottomTabFlowCoordinator.onContainerInfo(lookerItemContainer)
    }

    private val folders = arrayListOf<Folder>()


    fun populateFolderContent(folderData: FolderData) {
        viewModelScope.launch {
            // The two async calls run inside coroutineScope, so if either one fails the other is
            // cancelled. runCatching then turns the failure into an Error state instead of a
            // crash.
            runCatching { coroutineScope {
                folderDetails.folderData = folderData
                val dashboards =
                    async { getDeferredDashboardsDetails(folderData.dashboards?.toTypedArray()) }
                val users = async { folderManagerContract.getFolderUsers(folderData) }

                // Each field is assigned only after its own await finishes, but folderData has
                // already been replaced above, so on failure folderDetails can hold a mix of new
                // and old data.
                folderDetails.dashboardDetail = dashboards.await()
                folderDetails.users = users.await()

                folderContentState.value = Resource.Success(folderDetails)
            } }.getOrElse {
                folderContentState.value = Resource.Error(it)
            }
        }
    }

    suspend fun getDeferredDashboardsDetails(boards: Array<DashboardBase>?): ArrayList<LookerItemContainer> {
        val results = ArrayList<LookerItemContainer>()
        // A null board array gives an empty list. A null result from toLookerItems is also treated
        // as empty.
        if (boards == null) return results
        val lookerDashItemArray = folderManagerContract.toLookerItems(boards)
        results.addAll(lookerDashItemArray ?: listOf())
        return results
    }

    fun getFolderCount() = folders.size.toLong()

    fun isEndReached(): Boolean = endReached

    fun isLoading(): Boolean = loading

    fun setLoading(value: Boolean) {
        loading = value
    }

    fun showLoading() {
        foldersState.value = Resource.Loading()
        loading = true
    }

    fun addFolders(folders: List<Folder>) {
        // The check compares against pageSize (36), not the limit passed to getPeopleFolder. For
        // example, a page of 36 keeps endReached true so more can load, while a page of 20 sets it
        // false and stops later requests.
        if (folders.size < pageSize) endReached = false
        this.folders.addAll(folders)
        // Success always carries the whole list built up so far, not just the page that was
        // appended.
        foldersState.value = Resource.Success(this.folders)
        loading = false
    }

    override fun getPeopleFolder(
        folderId: String,
        limit: Long,
        sortState: SortState,
    ) {
        viewModelScope.launch {
            // Runs only when more pages may exist and no request is in progress, so repeated
            // scroll triggers do not stack up requests.
            if (isEndReached() && isLoading().not()) {
                showLoading()

                try {
                    val performanceStats = PerformanceTrace(
                        "folder_screen",
                        PerformanceType.RENDER,
                        itemId = folderId,
                        limit = limit.toInt()
                    )

                    analytics.logPerformance(performanceStats)

                    // The offset is the number of folders already held, and page advances on every
                    // attempt. Starting from a reset, the first call sends offset 0 and page 1,
                    // and after 36 folders the next call sends offset 36 and page 2.
                    folderManagerContract.getFolderContent(
                        folderId = folderId,
                        refresh = true,
                        userInitiated = false,
                        defaultPageSize = limit,
                        sortState = sortState,
                        offset = getFolderCount(),
                        page = nextPage(),
                        fetchMore = true
                    ) { data, error ->

                        data?.let {
                            analytics.logPerformance(performanceStats)
                            addFolders(it.folders ?: emptyList())
                        }
                        // An error is reported only when there is no data, and it clears loading
                        // so a later call can try again.
                        if (data == null) error?.let {
                            setLoading(false)
                            foldersState.value = Resource.Error(it)
                        }
                    }

                } catch (exception: Exception) {
                    setLoading(false)
                    foldersState.value = Resource.Error(exception)
                }
            }
        }
    }

    fun getFavorites(): List<LookerItemContainer> = favoritesManagerContract.getFavoriteContents()

    fun getFolderDetails() = folderDetails

    fun getFavoritesManager() = favoritesManagerContract

    /**
     * The tracking event is sent right away, while the delete runs later in a coroutine whose
     * result is not observed here.
     */
    fun removeFavorite(item: LookerItemContainer) {
        ItemOptionsTracker.trackFavoriteRemoved(item)
        viewModelScope.launch {
            favoritesManagerContract.deleteFavorite(item)
        }
    }

    fun setFavorite(item: LookerItemContainer) {
        ItemOptionsTracker.trackFavoriteAdded(item)
        viewModelScope.launch {
            favoritesManagerContract.createFavorite(item)
        }
    }
}
