package com.valdavio.common.webview

/**
 * Notified when a gesture on the web view starts and when it ends.
 */
interface WebViewListener {
    fun onGestureStarted()

    fun onGestureEnded()
}
