package com.valdavio.common.webview

/**
 * Notified when a page finishes loading or fails to load.
 */
interface WebViewListener {
    fun onPageLoaded()

    fun onPageError()
}
