package browser

import android.view.GestureDetector
import android.view.MotionEvent
import com.valdavio.common.webview.WebViewListener
import java.lang.ref.WeakReference

/**
 * Tells the actions when a scroll gesture on the web view starts and when it ends, as the finger lifts.
 */
class GestureWebViewDetector(
    private val webView: CustomWebView,
    private var actions: WeakReference<WebViewListener>?
) : GestureDetector.SimpleOnGestureListener() {

    init {
        // A slow drag ends with no fling, so the lifting finger ends the gesture too.
        webView.setOnTouchListener { _, e ->
            if (e.actionMasked == MotionEvent.ACTION_UP) actions?.get()?.onGestureEnded()
            false
        }
    }

    fun setActions(actions: WeakReference<WebViewListener>) {
        this.actions = actions
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        actions?.get()?.onGestureStarted()
        return false
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        actions?.get()?.onGestureEnded()
        return false
    }
}
