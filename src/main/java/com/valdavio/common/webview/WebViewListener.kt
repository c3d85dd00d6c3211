package com.valdavio.common.webview

/**
 * Notified when a touch gesture on the web view starts and ends.
 */
interface WebViewListener {
    fun onGestureStarted()

    fun onGestureEnded()
}
