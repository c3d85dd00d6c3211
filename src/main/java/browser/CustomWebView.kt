/*
 * Lets an outside GestureDetector watch the WebView's touches without taking them over.
 */
package browser

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.webkit.WebView

/**
 * A WebView that also hands its touches to a gesture detector while gestures are enabled.
 */
class CustomWebView(context: Context) : WebView(context) {
    private var gestureEnabled = true
    private var gestureDetector: GestureDetector? = null

    fun setGestureEnabled(enabled: Boolean) {
        gestureEnabled = enabled
    }

    fun setGestureDetector(detector: GestureDetector) {
        gestureDetector = detector
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector's result is ignored and the WebView still gets every event, so scrolling
        // and taps work as usual; with no detector set, this only passes the event on.
        if (gestureEnabled) gestureDetector?.onTouchEvent(event)
        return super.onTouchEvent(event)
    }
}
