/*
 * Pages in recently viewed dashboards and looks, wraps each with a favorite flag, filters them by
 * a search query and publishes the outcome as Resource states through one LiveData. A load runs
 * loadRecentlyViewedItems, then optionally a favorites refresh, then fetchItems, then onFetched.
 * onFetched appends to recentItems, rebuilds filteredItems and, while under maxItems and some type
 * can still load, starts the next page. The loading flag, the two canLoad flags and both lists are
 * shared mutable state across these steps. reset clears the list and flags so the next load starts
 * from offset zero.
 */
package com.valdavio.droid.flows.main.bottom_tab.recently_viewed

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdavio.analytics.data.PerformanceType
import com.valdavio.droid.flows.main.folders.NullSafeFolderNavigator
import com.valdavio.managermodule.authentication.Authenticator
import com.valdavio.managermodule.bottom_tab.ContentFavoriteManager
import com.valdavio.managermodule.bottom_tab.ContentRepository
import com.valdavio.managermodule.bottom_tab.FavoriteContentsCallback
import com.valdavio.managermodule.model.DashboardsAndLooks
import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.managermodule.model.RecentsOffsetType
import com.valdavio.managermodule.model.SortState
import com.valdavio.managermodule.userData.UserManager
import com.valdavio.sdk.User
import analytics.RemoteLogger
import app.events.BoardListener
import kotlinx.coroutines.launch
import looker.ui.ItemOptionsTracker
import analytics.model.PerformanceTrace
import resource.Resource
import java.util.Locale

class RecentlyViewedViewModel constructor(private val authManagerContract: Authenticator,
                                          private val userManagerContract: UserManager,
                                          private val bottomTabFlowCoordinator: BoardListener,
                                          foldersFlowCoordinator: NullSafeFolderNavigator,
                                          private val analytics: RemoteLogger,
                                          private val favoritesManagerContract: ContentFavoriteManager,
                                          private val bottomTabManagerContract: ContentRepository) : ViewModel(),
    RecentlyViewedRepository {

    private var loading = false
    private var pageSize = 10L
    /**
     * With the page size of 10 this caps the list at 40 items, so four full pages are fetched at
     * most.
     */
    private var maxItems = pageSize * 4
    private var sortState : SortState = SortState.SORT_DATE_VIEWED_DESCENDING
    private val state: MutableLiveData<Resource<List<LookerItem>>> = MutableLiveData()
    /**
     * Holds the subset of recentItems that matches searchQuery, and this list is what Success
     * states carry.
     */
    private val filteredItems = mutableListOf<LookerItem>()
    private val recentItems = mutableListOf<LookerItem>()
    /**
     * Cleared by onFetched once a page returns fewer items of that type than the per-type limit,
     * and set again only by reset.
     */
    private var canLoadDashboards = true
    private var canLoadLooks = true
    private var searchQuery : String? = null


    fun getState() : MutableLiveData<Resource<List<LookerItem>>> {
        return state
    }




    /**
     * publishLoading sets loading to true, so the favorites callback clears it first; otherwise
     * the canLoad check in fetchItems would block the fetch it starts.
     */
    fun loadFirstPage(limit: Long) {
        publishLoading()
        viewModelScope.launch {
            favoritesManagerContract.refreshFavoriteContents(false, object : FavoriteContentsCallback{
                override fun onFavoritesLoaded(favorites: List<LookerItemContainer>) {
                    loading = false
                    fetchItems(limit = limit)
                }
            })
        }
    }


    /**
     * ALL_OFFSET halves the combined count, for example 12 items held gives offset 6. The per-type
     * offsets count only items of that type with a non-null itemId.
     */
    fun getOffset(offsetType: RecentsOffsetType) : Long {
        return when(offsetType) {
            RecentsOffsetType.ALL_OFFSET -> recentItems.size / 2L
            RecentsOffsetType.DASHBOARD_OFFSET -> recentItems.filter { it.itemContainer.isDashboard() }.mapNotNull { it.itemContainer.itemId }.size.toLong()
            RecentsOffsetType.LOOK_OFFSET -> recentItems.filter { it.itemContainer.isLook() }.mapNotNull { it.itemContainer.itemId }.size.toLong()
        }
    }

    override fun getDefaultCount() : Long {
        return pageSize
    }

    fun getMaxItems() : Long {
        return maxItems
    }

    fun getSortState() = sortState


    fun getShareUrl(item: LookerItemContainer): String {
        return userManagerContract.buildItemUrl(item)
    }

    /**
     * Caps the next request at the page size, for example 36 items held gives 40 - 36 = 4, while
     * 20 held gives 10.
     */
    fun getRemainingCount() : Long{
        val remainingCount = getMaxItems() - recentItems.size
         return if (remainingCount >= getDefaultCount()) getDefaultCount() else remainingCount
    }

    /**
     * The value returned is the API base URL from the user manager.
     */
    fun getCurrentUserId() : String? {
        return userManagerContract.getApiBaseUrl()
    }

    fun getUserManager() : UserManager {
        return userManagerContract
    }


    fun getAnalytics() : RemoteLogger {
        return analytics
    }

    fun getFavoritesManager() : ContentFavoriteManager {
        return favoritesManagerContract
    }

    fun getBottomTabManager() : ContentRepository {
        return bottomTabManagerContract
    }

    /**
     * Each call returns a new LiveData that is filled only after fetchLookerUser returns, so
     * callers observe it instead of reading its value at once.
     */
    fun getUserDetail() : MutableLiveData<User> {
        val user = MutableLiveData<User>()
        viewModelScope.launch {
            val detail = getUserManager().fetchLookerUser()
            user.postValue(detail)
        }
        return user
    }


    fun canLoadDashboards() : Boolean {
        return canLoadDashboards
    }

    fun canLoadLooks() : Boolean {
        return canLoadLooks
    }


    fun getSearchQuery() : String?{
        return searchQuery
    }

    fun getFilteredItems(): MutableList<LookerItem> {
        return filteredItems
    }


    /**
     * Matches favorites by contentMetaDataId and copies the favorite's favContentId onto the
     * matching input container itself, so the inputs are changed as well as wrapped.
     */
    fun toItemWrappers(visualizations: List<LookerItemContainer>): List<LookerItem> {
        val favoriteMap = favoritesManagerContract.getFavoriteContents().associateBy { it.contentMetaDataId }
        return visualizations.map { item: LookerItemContainer ->
            if (favoriteMap.containsKey(item.contentMetaDataId)) item.favContentId =
                favoriteMap[item.contentMetaDataId]?.favContentId
            LookerItem(
                itemContainer = item,
                isFavorited = favoriteMap.containsKey(item.contentMetaDataId)
            )
        }
    }




    fun openItem(item: LookerItemContainer) {
        bottomTabFlowCoordinator.onContainerOpened(item)
    }

    fun onItemShared(lookerItemContainer: LookerItemContainer) {
        ItemOptionsTracker.shareItem(lookerItemContainer)
        bottomTabFlowCoordinator.onContainerInfo(lookerItemContainer)
    }

    /**
     * Nothing happens while the state is Empty. The list is cleared first because applyFilter only
     * appends.
     */
    fun search(query: String?, refresh: Boolean) {
        if (state.value !is Resource.Empty) {
            searchQuery = query
            filteredItems.clear()
            applyFilter()
            if (refresh) {
                publishState()
            }
        }
    }

    fun applyFilter() {
        // A null query becomes the empty string, which every title contains, so all items pass the
        // filter.
        val query = searchQuery?.lowercase(Locale.getDefault()) ?: ""
        for (item in recentItems) {
            val createdBy = item.itemContainer.createdBy?.lowercase(Locale.getDefault()) ?: ""
            val title = item.itemContainer.mainTitle.lowercase(Locale.getDefault())
            if (title.contains(query) || createdBy.contains(query)) {
                filteredItems.add(item)
            }
        }
    }

    /**
     * Each type is checked against the limit separately. Given limit 5, a page with 3 dashboards
     * and 5 looks stops further dashboard loads only.
     */
    fun onFetched(recents: DashboardsAndLooks, limit: Long) {
        if (recents.dashboards.size < limit) {
            canLoadDashboards = false
        }

        if (recents.looks.size < limit) {
            canLoadLooks = false
        }

        recentItems.addAll(toItemWrappers(recents.dashboards))
        recentItems.addAll(toItemWrappers(recents.looks))

        // loading is cleared before search so that publishState emits Success or NoItems rather
        // than Loading for this page.
        loading = false
        if (recentItems.isEmpty()) {
            state.value = Resource.Empty()
        } else {
            search(searchQuery, true)
            // Keeps loading pages one after another until maxItems is reached or both item types
            // are exhausted.
            if (hasMore() && (canLoadDashboards || canLoadLooks))
                // Each new page re-enters the favorites refresh or fetchItems path, so loading
                // continues until hasMore is false or both types are exhausted.
                loadRecentlyViewedItems()
        }
    }

    /**
     * The local flag changes before the delete request is launched, so the list shows the change
     * without waiting for the request.
     */
    fun removeFavorite(item: LookerItemContainer) {
        unmarkFavorite(item)
        ItemOptionsTracker.trackFavoriteRemoved(item)
        viewModelScope.launch {
            getFavoritesManager().deleteFavorite(item)
        }
    }

    fun addFavorite(item: LookerItemContainer) {
        markFavorite(item)
        ItemOptionsTracker.trackFavoriteAdded(item)
        viewModelScope.launch {
            getFavoritesManager().createFavorite(item)
        }
    }




    /**
     * filteredItems and searchQuery are left as they are; the next search clears and rebuilds the
     * filtered list.
     */
    fun reset()
    {
        recentItems.clear()
        loading = false
        canLoadDashboards = true
        canLoadLooks = true
    }


    /**
     * Matches by container equality, unlike updateFavoriteStates, and flags only the first match.
     */
    fun markFavorite(item: LookerItemContainer) {
        val find: LookerItem? = recentItems.firstOrNull { wrapper ->
            wrapper.itemContainer == item
        }
        find?.isFavorited = true
    }

    fun unmarkFavorite(container: LookerItemContainer?) {
        val item: LookerItem? = recentItems.firstOrNull { wrapper ->
            wrapper.itemContainer == container
        }
        if (item != null) {
            item.isFavorited = false
        }
    }

    /**
     * Both the published state and the flag change, and fetchItems reads that flag to decide
     * whether it may start.
     */
    fun publishLoading() {
        state.value = Resource.Loading()
        loading = true
    }

    fun setLoading(isLoading: Boolean) {
        this.loading = isLoading
    }

    fun setSortState(sortState: SortState) {
        this.sortState = sortState
    }

    fun hasMore(): Boolean {
        return recentItems.size < getMaxItems()
    }

    fun updateFavoriteStates() {
        // Like toItemWrappers, this matches favorites by content metadata id.
        val favorites = favoritesManagerContract.getFavoriteContents().map { it.contentMetaDataId }
        for (item in recentItems) {
            item.isFavorited = favorites.contains(item.itemContainer.contentMetaDataId)
        }
    }

    /**
     * Each flag is logged as the string true or false, depending on whether at least one item of
     * that type has an itemId.
     */
    fun trackView() {
        val eventParams = Bundle()
        eventParams.putString("contains_dashboards", recentItems.any { it.itemContainer.itemId != null && it.itemContainer.isDashboard() }.toString())
        eventParams.putString("contains_looks", recentItems.any { it.itemContainer.isLook() && it.itemContainer.itemId != null }.toString())
        analytics.logEventWithBundle("view_recent_list", eventParams)
    }

    /**
     * While loading with items present, Success is set and then Loading at once. Since LiveData
     * setValue delivers to active observers right away, they receive the partial list and then the
     * loading indicator.
     */
    fun publishState() {
        if (loading) {
            if (filteredItems.isEmpty()) {
                state.value = Resource.Loading()
            } else {
                state.value = Resource.Success(filteredItems)
                state.value = Resource.Loading()
            }
        } else {
            if (filteredItems.isEmpty()) {
                state.value = Resource.NoItems()
            } else {
                state.value = Resource.Success(filteredItems)
            }
        }
    }

    /**
     * Refreshes favorites before fetching only when favorites are supported, so new wrappers get
     * current favorite flags.
     */
    override fun loadRecentlyViewedItems(limit: Long) {
        if (favoritesManagerContract.isFavoriteSupported()) {
            loadFirstPage(limit)
        } else {
            fetchItems(limit)
        }
    }


    /*
     * limit is used for the performance trace and the completeness checks,
     * while the request size is the remaining count
     */
    fun fetchItems(limit: Long) {
        // Both values are read before the coroutine starts, so a later change to loading or to the
        // list does not affect this request.
        val canLoad = !loading
        val defaultCount = getRemainingCount()
        viewModelScope.launch {
            try {
                // The same trace object is logged before and after the fetch.
                val favoritesLoadTrace = PerformanceTrace("recents_screen", PerformanceType.RENDER,
                        limit.toInt()
                )
                getAnalytics().logPerformance(favoritesLoadTrace)


                // Branches are tried in order: both types, then dashboards only, then looks only.
                // If none applies, nothing is fetched and the trace is still logged twice.
                if (canLoadDashboards() && canLoadLooks() && canLoad) {
                    /*
                     * can fetch both dashboards and looks
                     *
                     */
                    publishLoading()
                    // In the combined case the limit is halved per type, since one request returns
                    // both dashboards and looks. A null response throws at the double bang and
                    // ends up in the catch below.
                    onFetched(
                            getBottomTabManager().fetchRecentContents(
                                    defaultCount,
                                    getOffset(RecentsOffsetType.ALL_OFFSET))!!,
                            limit / 2
                    )
                } else if (canLoadDashboards() && canLoad) {
                    /*
                     * can fetch only dashboards
                     *
                     */
                    publishLoading()
                    onFetched(
                            getBottomTabManager().fetchRecentContents(
                                    defaultCount,
                                    getOffset(RecentsOffsetType.DASHBOARD_OFFSET),
                                    includeDashboards = true
                            )!!,
                            limit
                    )
                } else if (canLoadLooks() && canLoad) {
                    /*
                         * can fetch only looks
                         *
                         */
                    publishLoading()
                    onFetched(
                            getBottomTabManager().fetchRecentContents(
                                    defaultCount,
                                    getOffset(RecentsOffsetType.LOOK_OFFSET),
                                    includeLooks = true)!!,
                            limit
                    )
                }

                getAnalytics().logPerformance(favoritesLoadTrace)


            } catch (e: Throwable) {
                // loading is cleared so that a later call to fetchItems is not blocked, and then
                // the exception is published as an Error state.
                setLoading(false)

                getState().value = Resource.Error(e)
            }
        }
    }
}
