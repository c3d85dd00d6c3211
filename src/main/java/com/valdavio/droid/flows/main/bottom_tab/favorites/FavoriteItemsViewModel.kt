/*
 * Holds the state of a favorites list screen. fetchFavoriteContents loads favorites from
 * ContentFavoriteManager inside viewModelScope and publishes Loading, then Success or Error,
 * through contentState. Adding and removing favorites first records the action with
 * ItemOptionsTracker, then launches the manager write. Opening or clicking an item is handed to
 * the bottom-tab coordinator.
 */
package com.valdavio.droid.flows.main.bottom_tab.favorites

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.RemoteLogger
import com.valdavio.analytics.data.PerformanceType
import com.valdavio.droid.flows.main.folders.NullSafeFolderNavigator
import com.valdavio.managermodule.authentication.Authenticator
import com.valdavio.managermodule.bottom_tab.ContentFavoriteManager
import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.managermodule.model.SortState
import com.valdavio.managermodule.userData.UserManager
import kotlinx.coroutines.launch
import navigation.BottomTabFlowCoordinatorContract
import analytics.model.PerformanceTrace
import resource.Resource
import looker.ui.ItemOptionsTracker

class FavoriteItemsViewModel(
    private val authManagerContract: Authenticator,
    private val userManagerContract: UserManager,
    private val bottomTabFlowCoordinator: BottomTabFlowCoordinatorContract,
    foldersFlowCoordinator: NullSafeFolderNavigator,
    val analytics: RemoteLogger,
    val favoritesManagerContract: ContentFavoriteManager
) : ViewModel() {

    val contentState = MutableLiveData<Resource<List<LookerItemContainer>>>()
    var sortState = SortState.SORT_NAME_ASCENDING
    var searchQuery: String? = null

    // Reloads unless content is already loaded, or when a refresh is forced.
    fun shouldRefresh(refresh: Boolean): Boolean {
        // Loading and Error both count as not loaded, so a call with refresh false after a failure
        // still reloads.
        return contentState.value !is Resource.Success || refresh
    }

    fun fetchFavoriteContents(refresh: Boolean) {

        if (shouldRefresh(refresh)) {
            // Loading is set at once, before the coroutine runs. A second call during a load still
            // passes shouldRefresh, because Loading is not Success.
            showLoading()
            viewModelScope.launch {
                try {
                    val trace =
                        PerformanceTrace(
                            "favorites_screen",
                            PerformanceType.RENDER
                        )
                    // The same trace instance is logged before the load and again after success.
                    // On failure only this first call happens.
                    analytics.logPerformance(trace)
                    // The manager is always told to refresh; the refresh argument only decides
                    // whether a fetch happens at all.
                    favoritesManagerContract.refreshFavoriteContents(true)
                    val contents = favoritesManagerContract.getFavoriteContents()
                    contentState.value = Resource.Success(contents)
                    analytics.logPerformance(trace)
                } catch (e: Exception) {
                    // Any exception in the block, including from logging, ends in Error carrying
                    // it.
                    contentState.value = Resource.Error(exception = e)
                }
            }
        }
    }

    fun showLoading() {
        contentState.value = Resource.Loading()
    }

    fun openItem(item: LookerItemContainer) {
        bottomTabFlowCoordinator.onContainerOpened(item)
    }

    fun removeFavorite(item: LookerItemContainer) {
        ItemOptionsTracker.trackFavoriteRemoved(item)
        // The removal is tracked before the write is launched. contentState is not changed here,
        // so the list changes only after the next fetch.
        viewModelScope.launch { favoritesManagerContract.deleteFavorite(item) }
    }

    fun addFavorite(item: LookerItemContainer) {
        ItemOptionsTracker.trackFavoriteAdded(item)
        viewModelScope.launch { favoritesManagerContract.createFavorite(item) }
    }

    fun onItemClicked(lookerItemContainer: LookerItemContainer) {
        ItemOptionsTracker.trackItemOpened(lookerItemContainer)
        // Unlike openItem, which calls onContainerOpened, this routes to onContainerInfo after
        // tracking the open.
        bottomTabFlowCoordinator.onContainerInfo(lookerItemContainer)
    }

    fun getItemKey(lookerItemContainer: LookerItemContainer): String {
        return userManagerContract.buildItemUrl(lookerItemContainer)
    }
}
