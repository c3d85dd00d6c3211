/*
 * Holds the state behind a web view screen that shows an item. createWebViewConfiguration fetches
 * the item's embed URL on the IO dispatcher, builds a WebViewConfig and publishes Loading, then
 * Success or Error, through the configState LiveData on the main thread. The URL checks compare
 * links with the instance host from getDomain and with visitedUrls, which resolveUrl fills.
 * Favorite changes are logged to the item tracker before the manager call runs in viewModelScope.
 */
package com.valdavio.common.webview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.valdavio.managermodule.authentication.Authenticator
import com.valdavio.managermodule.bottom_tab.ContentFavoriteManager
import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.managermodule.userData.UserManager

import app.events.BoardListener
import analytics.RemoteLogger
import itemtracker.LookerItemTrackerContract
import resource.Resource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebViewViewModel(private val authManagerContract: Authenticator,
                       private val userManagerContract: UserManager,
                       private val bottomTabFlowCoordinator: BoardListener,
                       private val analytics: RemoteLogger,
                       private val favoritesManagerContract: ContentFavoriteManager,
                       private val lookerItemTrackerContract: LookerItemTrackerContract) : ViewModel() {

    /**
     * This is a var because resetConfigState swaps in a fresh LiveData, so observers must get it
     * again through getConfigState after a reset or they stop receiving updates.
     */
    private var configState = MutableLiveData<Resource<WebViewConfig>>()

    /**
     * Duplicates are kept and nothing here ever removes entries, so a URL stays visited for the
     * life of the view model.
     */
    private val visitedUrls = mutableListOf<String>()

    fun isUrlOnCurrentDomain(url: String): Boolean {
        val currentDomain = getDomain()
        // An empty host must return false here, since any string contains the empty string.
        return if (currentDomain.isEmpty())
            false
        else
            url.contains(currentDomain)
    }

    fun isLoginEmbedUrl(url: String) = url.contains("/login/embed?t=")

    /**
     * Membership uses the container's equals against the manager's current favorites, so a null
     * container matches only if that collection holds null.
     */
    fun isFavorite(lookerItemContainer: LookerItemContainer?) = lookerItemContainer in favoritesManagerContract.getFavoriteContents()

    fun isVisited(url: String) = url in visitedUrls

    fun isLegalPage(url: String?) = url == "https://vendor.example/privacy" ||  url == "https://vendor.example/terms" || url == "https://vendor.example/trust-center/legal/notices-and-acknowledgements"

    fun trackAndOpenItem(lookerItemContainer: LookerItemContainer) {
        lookerItemTrackerContract.trackItemOpened(lookerItemContainer)
        bottomTabFlowCoordinator.onContainerInfo(lookerItemContainer)
    }

    fun removeFavoriteItem(item: LookerItemContainer) {
        lookerItemTrackerContract.trackFavoriteRemoved(item)
        viewModelScope.launch {
            favoritesManagerContract.deleteFavorite(item)
        }
    }

    fun setFavoriteItem(item: LookerItemContainer) {
        lookerItemTrackerContract.trackFavoriteAdded(item)
        viewModelScope.launch {
            favoritesManagerContract.createFavorite(item)
        }
    }

    fun shouldOpenExternally(url: String) = !isLoginEmbedUrl(url) && isUrlOnCurrentDomain(url) && !isVisited(url)

    fun addVisitedUrl(url: String) {
        visitedUrls.add(url)
    }

    fun getHeaders(): HashMap<String, String> {
        return hashMapOf("lookermobile" to true.toString())
    }

    fun resetConfigState() {
        configState = MutableLiveData()
    }

    /**
     * A null container returns without touching configState, so no Loading state is published.
     */
    fun createWebViewConfiguration(lookerItemContainer: LookerItemContainer?) {
        if (lookerItemContainer == null) return

        viewModelScope.launch {
            setConfigurationToLoading()

            // The embed URL is fetched off the main thread; failures are reported as an error state
            withContext(Dispatchers.IO) {
                try {
                    val embedUrl = userManagerContract.getEmbedUrl(lookerItemContainer)

                    // This overload launches its own coroutine, so Loading is published a second
                    // time before Success.
                    createWebViewConfiguration(embedUrl, lookerItemContainer.mainTitle)
                } catch (error: Error) {
                    setConfigurationToError(error)
                } catch (exception: Exception) {
                    setConfigurationToError(Error(exception))
                }
            }
        }
    }

    fun createWebViewConfiguration(url: String, title: String) {
        viewModelScope.launch {
            setConfigurationToLoading()

            val config = WebViewConfig.Companion.Builder()
                    .setTitle(title)
                    .setUrlAndHeaders(url)
                    .setJsEnabled(true)
                    .setWebViewZoomControl(false)
                    .setShowHeader(true)
                    .setHeaders(getHeaders())
                    .build()

            setConfigurationToSuccess(config)
        }
    }

    /**
     * The callback runs only for a non-empty URL, which is added to visitedUrls first so
     * shouldOpenExternally then returns false for it.
     */
    fun resolveUrl(url: String, callback: (String) -> Unit) {
        val createdUrl = userManagerContract.createEmbedUrl(url)
        if (createdUrl.isNotEmpty()) {
            addVisitedUrl(createdUrl)
            callback(createdUrl)
        }
    }

    suspend fun setConfigurationToLoading() {
        // LiveData.value may only be set on the main thread, and callers such as the IO block
        // above run elsewhere.
        withContext(Dispatchers.Main) {
            configState.value = Resource.Loading()
        }
    }

    suspend fun setConfigurationToSuccess(webViewConfig: WebViewConfig) {
        withContext(Dispatchers.Main) {
            configState.value = Resource.Success(webViewConfig)
        }
    }

    suspend fun setConfigurationToError(e: Error) {
        withContext(Dispatchers.Main) {
            configState.value = Resource.Error(e)
        }
    }

    // Host of the instance URL, without the "https://" scheme and any port
    fun getDomain(): String {
        var domain = userManagerContract.getInstanceUrl().orEmpty()
        domain = domain.replace("https://", "")

        var idx = -1

        for (i in 0 until domain.length) {
            if (domain[i] == COLON) {
                idx = i
                break
            }
        }

        if (idx != -1) {
            domain = domain.substring(0, idx)
        }

        return domain
    }

    fun getUrl(lookerItemContainer: LookerItemContainer) = userManagerContract.buildItemUrl(lookerItemContainer)

    fun getUserManager(): UserManager = userManagerContract

    fun getFavoritesManager(): ContentFavoriteManager = favoritesManagerContract

    /**
     * The mutable LiveData is returned directly, so callers can post values into it too.
     */
    fun getConfigState(): MutableLiveData<Resource<WebViewConfig>> = configState

    companion object {
        private const val COLON = ':'
    }

}
