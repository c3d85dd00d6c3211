/*
 * Reports page load results to two listeners, the one passed in and the optional one in the
 * WebViewConfig, and logs load errors to analytics under code c606. When hideChrome is set, it
 * also injects a script that hides parts of the loaded page.
 */
package com.valdavio.common.webview

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import analytics.RemoteLogger
import com.valdavio.analytics.data.ErrorCode
import java.lang.ref.WeakReference
import callback.PageLoadListener
import browser.CustomWebView
import analytics.model.AnalyticsError

internal class PageLoadWebViewClient(
    webView: WeakReference<CustomWebView>,
    webViewConfig: WebViewConfig,
    webViewViewModel: WebViewViewModel,
    analytics: RemoteLogger,
    private val hideChrome: Boolean,
    private val listener: PageLoadListener
) : BaseWebViewClient(webView, webViewConfig, webViewViewModel, analytics) {

    private val config = webViewConfig

    override fun onLoadResource(view: WebView?, url: String?) {
        // This runs on every resource load, so the script is injected many times for a single
        // page.
        if (hideChrome) injectHideChromeScript(view)
    }

    private fun injectHideChromeScript(view: WebView?) {

        // Hides the page's navigation menu, header and breadcrumbs
        view?.loadUrl("javascript:(function() { " +
                "var topMenu = document.getElementsByClassName('pattern new-nav box-shadow')[0].style.display='none'; " +
                "var title = document.getElementsByClassName('site-header border-bottom')[0].style.display='none'; " +
                "var links = document.getElementsByClassName('container breadcrumbs')[0].style.display='none'; " +
                "})()")
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        listener.onPageLoadSuccess()
        config.webViewPageStateListener?.onPageLoadSuccess()
    }

    /**
     * This overload is called for errors on any resource, not only the main page, so a failed
     * image or iframe also reaches both failure listeners. A null error produces the text "null"
     * in the log and in both listeners.
     */
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        analytics.logErrorInfo(
            AnalyticsError(
                ErrorCode.c606,
                "Web Page Load failure",
                error?.description.toString()
            )
        )
        listener.onPageLoadFailure(error?.description.toString())
        config.webViewPageStateListener?.onPageLoadFailure(error?.description.toString())
    }

}
