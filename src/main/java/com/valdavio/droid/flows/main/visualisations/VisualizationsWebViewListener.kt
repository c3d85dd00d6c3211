package com.valdavio.droid.flows.main.visualisations

import android.webkit.WebResourceRequest
import callback.PageLoadListener

/**
 * Adds request and title callbacks to PageLoadListener. Both arguments may be null.
 */
interface VisualizationsWebViewListener : PageLoadListener {

    fun onRequestIntercepted(request: WebResourceRequest?)
    fun onTitleReceived(vizTitle: String?)
}
