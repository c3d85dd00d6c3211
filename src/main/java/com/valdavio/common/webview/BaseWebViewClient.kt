/*
 * A WebViewClient that takes over every link that is not a server redirect. Depending on the view
 * model's check, a URL is either rewritten to an embed path and resolved before loading, or handed
 * to another app with ACTION_VIEW. A redirecting flag is raised when a resolve request is issued
 * and cleared when any page finishes, and subclasses read it through isRedirecting.
 */
package com.valdavio.common.webview

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import analytics.RemoteLogger
import browser.CustomWebView
import java.lang.ref.WeakReference

/**
 * The view is held weakly so the client does not keep it alive. Once it is collected, loads and
 * activity starts are silently skipped.
 */
open class BaseWebViewClient(
    private val webView: WeakReference<CustomWebView>,
    private val webViewConfig: WebViewConfig,
    private val webViewViewModel: WebViewViewModel,
    protected val analytics: RemoteLogger,
) : WebViewClient() {

    private var redirecting: Boolean = false

    protected fun isRedirecting(): Boolean {
        return redirecting
    }

    fun openExternalUrl(url: String) {
        analytics.logInfo(message = "Something else, allowing")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

        // Needed because the view's context is not guaranteed to be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        webView.get()?.context?.startActivity(intent)
    }

    fun redirectToEmbedUrl(url: String) {
        var redirectUrl = url

        if (!redirectUrl.contains("embed/")) {
            redirectUrl = redirectUrl.replace("dashboards/", "embed/dashboards/")
                .replace("dashboards-next/", "embed/dashboards-next/")
                .replace("looks/", "embed/looks/")
        }
        webViewViewModel.resolveUrl(redirectUrl) { location ->
            webViewConfig.headers?.let {
                webView.get()?.loadUrl(location, it)
            }
        }
        redirecting = true
    }

    open override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        redirecting = false
    }

    open override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {

        // Returning false lets the WebView load null requests and server redirects itself. Every
        // other link returns true and is handled here instead.
        if (request == null || request.isRedirect) {
            return false
        }

        val url: String = request.url.toString()

        if (webViewViewModel.shouldOpenExternally(url)) {
            redirectToEmbedUrl(url)
        } else {
            openExternalUrl(url)
        }

        return true
    }
}
