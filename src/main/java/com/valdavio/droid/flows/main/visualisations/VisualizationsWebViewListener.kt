package com.valdavio.droid.flows.main.visualisations

import android.webkit.WebResourceRequest
import callback.PageLoadListener as ActionBarListener

/**
 * Adds request and title callbacks to ActionBarListener. Both arguments may be null.
 */
interface VisualizationsWebViewListener : ActionBarListener {

    fun onRequestIntercepted(request: WebResourceRequest?)
    fun onTitleReceived(vizTitle: String?)
}
