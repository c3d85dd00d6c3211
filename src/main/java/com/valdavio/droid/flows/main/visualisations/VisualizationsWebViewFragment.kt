/*
 * Shows one dashboard or look in a web view and manages its title, favorite state, link sharing
 * and screen orientation. onCreate reads the item from navigation arguments, logs a view event and
 * allows sensor rotation, which onDestroy turns back to portrait. The web view client reports page
 * events through webViewListener: a finished load shows the content, a redirect title replaces the
 * screen title, and intercepted requests feed trackEmbedReferer. The more-options sheet reads
 * favorited and embedReferer. Favorite changes go to both PreferenceStore and the view model, and
 * their snackbar undo actions call back into the same listener.
 */
package com.valdavio.droid.flows.main.visualisations

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import androidx.navigation.fragment.navArgs
import app.moreoptions.MoreOptionsBottomSheet
import app.moreoptions.MoreOptionsListener
import app.preferences.PreferenceStore
import com.google.looker.R
import com.valdavio.common.webview.WebViewFragment
import com.valdavio.common.webview.WebViewListener
import com.valdavio.droid.flows.main.LookerActivity
import com.valdavio.managermodule.model.LookerItemContainer
import clipboard.ClipboardHelper
import looker.ui.ItemOptionsTracker
import org.koin.android.ext.android.inject
import java.lang.ref.WeakReference
import java.net.URLDecoder

class VisualizationsWebViewFragment : WebViewFragment() {

    private val navArgs by navArgs<VisualizationsWebViewFragmentArgs>()
    /**
     * Despite its name this holds the PreferenceStore, which keeps favorites keyed by item id.
     */
    private val viewModelLazy: PreferenceStore by inject()
    private var item: LookerItemContainer? = null
    /**
     * Copied from item by updateItemId and used for favorite storage and the view event.
     */
    private var itemId: String? = null
    /**
     * Set in onCreate. A non-numeric id limits the options sheet to its info row.
     */
    private var isNumericId: Boolean = true

    /**
     * Passed to the options sheet as the current state; refreshed from the view model when the
     * menu is built and flipped by favorite actions and their undo listeners.
     */
    internal var favorited = false
    /**
     * Both volatile fields are written from shouldInterceptRequest, which WebView runs off the UI
     * thread, and read on the UI thread.
     */
    @Volatile
    private var multiRunRequested = false
    @Volatile
    private var embedReferer: String? = null
    /**
     * Starts as the item's main title and is replaced by the page title when a redirect finishes.
     */
    private lateinit var screenTitle: String

    /**
     * Kept as a field because onSetup gives the web view only a weak reference to it; a local
     * object could be collected.
     */
    private val gestureListener: WebViewListener =
        object : WebViewListener {
            override fun onGestureStarted() {
                hideContentLayout()
            }

            override fun onGestureEnded() {
                showContentLayout()
            }
        }

    // The action bar gives way to the content while a gesture lasts.
    private fun hideContentLayout() = hideActionBar()

    private fun showContentLayout() = showActionBar()

    /**
     * The sheet gets the current favorited value and, for a non-numeric id, only its info row.
     */
    private fun showOptionsDialog() {
        val moreOptions =
            MoreOptionsBottomSheet(
                isFavorite = favorited,
                listener =
                    object : MoreOptionsListener {
                        override fun openInfo() {
                            item?.let {
                                viewModel.trackAndOpenItem(it)
                            }
                        }

                        override fun addToFavorites(showSnackBar: Boolean?) {
                            // The preference write happens even when item is null, but the view
                            // model update and the snackbar both need item.
                            itemId?.let { viewModelLazy.storeFavorite(it, true) }
                            favorited = true
                            item?.let {
                                viewModel.setFavoriteItem(it)
                                // Passing this lets the undo action call back into this same
                                // listener object.
                                showFavoriteSnackbar(showSnackBar, this)
                            }
                        }

                        override fun removeFromFavorites(showSnackBar: Boolean?) {
                            itemId?.let { viewModelLazy.clearFavorite(it) }
                            favorited = false
                            item?.let {
                                viewModel.removeFavoriteItem(it)
                                showUnfavoriteSnackbar(showSnackBar, this)
                            }
                        }

                        override fun copyLink() {
                            item?.let {
                                ItemOptionsTracker.copyItemLink(it)

                                // Prefer the link taken from the embedded page's referer
                                val copyLinkUrl =
                                    embedReferer ?: viewModel.getUserManager().buildItemUrl(it)
                                ClipboardHelper.copyToClipboard(copyLinkUrl, context!!)
                                showSnackBarOnCopyLink(null, false)
                            }
                        }

                        override fun share() {
                            item?.let {
                                ItemOptionsTracker.shareItem(it)

                                // Prefer the link taken from the embedded page's referer
                                val shareUrl =
                                    embedReferer ?: viewModel.getUrl(it)
                                ClipboardHelper.shareContent(shareUrl, context!!)
                            }
                        }
                    },
                limitedOptions = !isNumericId,
            )
        moreOptions.show(parentFragmentManager, moreOptions.tag)
    }

    private val webViewListener: VisualizationsWebViewListener =
        object : VisualizationsWebViewListener {
            // On failure the progress bar is hidden, but unlike on success the content layout is
            // not shown again.
            override fun onPageLoadFailure(title: String?) {
                setPageLoaded(true)
                hideProgressBar()
            }

            override fun onPageLoadSuccess() {
                showContentLayout()
                setPageLoaded(true)
                hideProgressBar()
            }

            override fun onRequestIntercepted(request: WebResourceRequest?) {
                trackEmbedReferer(request)
            }

            // An empty string stands in for a missing page title.
            override fun onTitleReceived(vizTitle: String?) {
                screenTitle = vizTitle.orEmpty()
                applyTitleFromArgs()
            }
        }

    private fun createWebViewClient(): WebViewClient =
        VisualizationsWebViewClient(
            webView = WeakReference(lookerWebView.getWebView()),
            webViewConfig = webViewConfig,
            webViewViewModel = viewModel,
            analytics = analytics,
            listener = webViewListener,
        )

    /**
     * Example: the first multi_run_async request only sets multiRunRequested; on the second, a
     * Referer ending in embed/dashboards/5 becomes dashboards/5, since every "embed/" is removed,
     * and is then URL-decoded. A later matching request with no Referer sets embedReferer back to
     * null. A null request turns into the string "null", which never matches.
     */
    private fun trackEmbedReferer(request: WebResourceRequest?) = with(request) {
        if (this?.url.toString().contains("/queries/multi_run_async")) {
            // After the first multi_run_async call, later ones update the embed's referer
            if (multiRunRequested) {
                embedReferer = this?.requestHeaders?.get("Referer")
                    ?.replace("embed/", "")
                    ?.let { URLDecoder.decode(it, "UTF-8") }
            }
            multiRunRequested = true
        }
    }

    private fun updateItemId() {
        itemId = item?.itemId
    }

    /**
     * showSnack is true when the user acts from the sheet; the undo listeners pass false so
     * undoing launches no new snackbar.
     */
    private fun showFavoriteSnackbar(showSnack: Boolean?, listener: MoreOptionsListener?) {
        if (showSnack!!) {
            val message = context?.resources?.getString(R.string.itemFav)
            val actionString = context?.resources?.getString(R.string.undo)
            createAndLaunchSnackbar(message, actionMessage = actionString,
                actionClickListener = UndoFavoriteListener(listener, this)
            )
        }
    }

    private fun showUnfavoriteSnackbar(showSnack: Boolean?, listener: MoreOptionsListener?) {
        if (showSnack!!) {
            val message = context?.resources?.getString(R.string.itemUnFav)
            val actionString = context?.resources?.getString(R.string.undo)
            createAndLaunchSnackbar(message, actionMessage = actionString,
                actionClickListener = UndoUnfavoriteListener(listener, this)
            )
        }
    }

    private fun trackItemView(lookerItem: LookerItemContainer?) {
        if (lookerItem != null) {
            // item_id is already set here because updateItemId runs before this in onCreate.
            val event = if (lookerItem.isDashboard()) "view_dashboard" else "view_look"
            val params =
                Bundle().apply {
                    putString("item_id", itemId)
                }
            analytics.logEventWithBundle(event, params)
        }
    }

    /**
     * Reads the mutable screenTitle rather than the arguments, so a redirect title replaces the
     * item's main title.
     */
    override fun applyTitleFromArgs() {
        setTitle(screenTitle)
    }

    override fun loadWebContent() {
        // Installing this client is what routes page events into webViewListener.
        lookerWebView.setWebViewClient(createWebViewClient())
    }

    override fun loadUrl() {
        viewModel.createWebViewConfiguration(item)
    }

    override fun onSetup() {
        lookerWebView.setGestureEnabled(true)
        lookerWebView.setGestureActions(WeakReference(gestureListener))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // applyTitleFromArgs reads the lateinit screenTitle and throws if it is unset, so item and
        // title are set before super.onCreate runs.
        item = navArgs.lookerItemContainer
        screenTitle = item?.mainTitle.orEmpty()
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
        viewChangeCallback?.setBackButtonVisible(show = true)

        updateItemId()
        trackItemView(item)

        // all returns true on an empty string, so an empty id counts as numeric; "123" gives true
        // and "a1" gives false.
        isNumericId = itemId!!.all { it.isDigit() }

        (activity as LookerActivity).setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.main, menu)
        // Resyncs favorited with the view model each time the menu is built.
        favorited = viewModel.isFavorite(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        (activity as LookerActivity).setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.more) {
            showOptionsDialog()
            return true
        }
        // Returning false lets other handlers process any other menu item.
        return false
    }

    override fun onResume() {
        super.onResume()
        // Logged under "visualisation_list" each time the screen resumes.
        analytics.trackScreen(this.activity, "visualisation_list")
    }
}
