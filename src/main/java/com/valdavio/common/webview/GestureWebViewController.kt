/*
 * Owns one CustomWebView, built at construction with a hardware layer, no HTTP cache, hidden zoom
 * buttons and DOM storage, and exposes loading, navigation, settings and cleanup on it. The init
 * block attaches a GestureDetector backed by a GestureWebViewDetector, whose actions start as null
 * and are supplied later through setGestureActions. reset is the teardown path: it wipes stored
 * data, swaps in a plain client, clears cookies and destroys the view, in that order.
 */
package com.valdavio.common.webview

import android.animation.ObjectAnimator
import android.content.Context
import android.view.GestureDetector
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebViewClient
import browser.CustomWebView
import browser.GestureWebViewDetector
import java.lang.ref.WeakReference

class GestureWebViewController(fragmentContext: Context) {

    private val context = fragmentContext
    lateinit var gestureWebViewDetector: GestureWebViewDetector
    private var gestureWebView = CustomWebView(fragmentContext).apply {
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.displayZoomControls = false
        settings.domStorageEnabled = true
    }

    // The detector needs the web view, so it is set up once the view exists
    init {
        setupGestureDetector()
    }

    /**
     * The first steps still use the view, so destroyWebView must stay last.
     */
    fun reset() {
        clearWebViewData()
        setClient()
        clearCookies()
        destroyWebView()
    }

    /**
     * CookieManager is process-wide, so this clears cookies for every WebView in the app, not just
     * this one; flush then persists the removal.
     */
    fun clearCookies() {
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }

    fun clearWebViewData() {
        // WebStorage is also process-wide, so all web storage data in the app is deleted, not only
        // this view's.
        WebStorage.getInstance().deleteAllData()
        gestureWebView.clearCache(true)
        gestureWebView.clearFormData()
        gestureWebView.clearHistory()
        gestureWebView.clearSslPreferences()
    }

    fun loadBlankPage() {
        gestureWebView.loadUrl("about:blank")
    }

    fun destroyWebView() {
        gestureWebView.removeAllViews()
        gestureWebView.destroy()
    }

    fun setClient(client: WebViewClient = WebViewClient()) {
        gestureWebView.webViewClient = client
    }

    fun setBuiltInZoom(b: Boolean) {
        gestureWebView.settings.builtInZoomControls = b
    }

    fun setGestureEnabled(b: Boolean) {
        gestureWebView.setGestureEnabled(b)
    }

    fun setJavaScriptEnabled(b: Boolean) {
        gestureWebView.settings.javaScriptEnabled = b
    }

    fun getWebView() = gestureWebView

    fun loadUrl(url: String?) {
        url?.let {
            gestureWebView.loadUrl(it)
        }
    }

    fun loadUrlWithHeaders(url: String?, headers: Map<String, String>?) {
        // Loads nothing unless both arguments are non-null, so a URL passed with null headers is
        // dropped rather than loaded without them.
        if (url != null && headers != null) {
            gestureWebView.loadUrl(url, headers)
        }
    }

    /**
     * The fallback runs only when the view has no back history, and its Boolean result is not used
     * here.
     */
    fun navigateBack(alternativeAction: () -> Boolean) {
        if (gestureWebView.canGoBack()) {
            gestureWebView.goBack()
        } else alternativeAction()
    }

    fun animateScrollToTop() {
        // Animates the view's scrollY property from its current offset to 0 over 400 ms.
        ObjectAnimator.ofInt(
            gestureWebView,
            "scrollY",
            gestureWebView.scrollY,
            0
        ).apply {
            duration = 400
        }.start()
    }

    fun setGestureActions(actions: WeakReference<WebViewListener>) {
        gestureWebViewDetector.setActions(actions)
    }

    fun setupGestureDetector() {
        // Calling this again replaces the detector with one whose actions are null, so any earlier
        // setGestureActions call must be repeated.
        gestureWebViewDetector = GestureWebViewDetector(webView = gestureWebView, actions = null)
        gestureWebView.setGestureDetector(GestureDetector(context, gestureWebViewDetector))
    }

    fun setWebViewClient(client: WebViewClient) {
        gestureWebView.webViewClient = client
    }

}
