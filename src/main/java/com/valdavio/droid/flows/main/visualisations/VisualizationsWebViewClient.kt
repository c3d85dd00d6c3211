/*
 * Extends the shared web view client for the visualisations screen, relaying page events to a
 * VisualizationsWebViewListener and logging to RemoteLogger. Page start and page finish each log a
 * render trace named visualizations_screen, and the finish trace also carries the page title and
 * URL. Load errors are logged under code c610. Every intercepted request goes to the listener
 * before the base class decides the response.
 */
package com.valdavio.droid.flows.main.visualisations

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import analytics.RemoteLogger
import analytics.model.AnalyticsError
import analytics.model.PerformanceTrace
import com.valdavio.analytics.data.ErrorCode
import com.valdavio.analytics.data.PerformanceType
import com.valdavio.common.webview.BaseWebViewClient
import com.valdavio.common.webview.WebViewConfig
import com.valdavio.common.webview.WebViewViewModel
import browser.CustomWebView
import java.lang.ref.WeakReference

class VisualizationsWebViewClient(
    webView: WeakReference<CustomWebView>,
    webViewConfig: WebViewConfig,
    webViewViewModel: WebViewViewModel,
    analytics: RemoteLogger,
    private val listener: VisualizationsWebViewListener,
) : BaseWebViewClient(webView, webViewConfig, webViewViewModel, analytics) {

    override fun onPageFinished(view: WebView?, url: String?) {
        with(view) {
            // The page title is forwarded only while isRedirecting() holds for this view.
            if (isRedirecting()) listener.onTitleReceived(view?.title)
        }

        super.onPageFinished(view, url)

        // The listener hears of success only after the base class has handled the finished page.
        listener.onPageLoadSuccess()

        // Only non-null values are added, so the map may hold no key, one key or both.
        val parameters = mutableMapOf<String, String>().apply {
            view?.title?.let { put("view_title", it) }
            url?.let { put("url", it) }
        }

        val trace = PerformanceTrace(
            name = "visualizations_screen",
            type = PerformanceType.RENDER,
            parameters = parameters,
        )

        analytics.logPerformance(performanceStats = trace)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        val trace = PerformanceTrace(
                name = "visualizations_screen",
                type = PerformanceType.RENDER,
        )
        analytics.logPerformance(performanceStats = trace)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        super.onReceivedError(view, request, error)

        // With a null error the details read "null", because toString is called on a null
        // description.
        analytics.logErrorInfo(
            errorInfo = AnalyticsError(
                errorCode = ErrorCode.c610,
                message = "Visualisation Web Flow Error",
                details = error?.description.toString()
            )
        )
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?,
    ): WebResourceResponse? {
        // WebView calls this off the UI thread, so the listener must not touch views here; the
        // fragment's handler only writes volatile fields.
        listener.onRequestIntercepted(request)

        return super.shouldInterceptRequest(view, request)
    }
}
