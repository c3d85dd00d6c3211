/*
 * Stands in for the keyboard-visibility event library (net.yslibrary.android:keyboardvisibilityevent,
 * not served), under the package the app names: setEventListener, the member LookerActivity calls.
 * The keyboard counts as open while the visible part of the activity's root view is shorter than the
 * root by more than 15% of the screen, as the library measures it.
 */
package keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

object KeyboardVisibilityEvent {
    fun setEventListener(activity: Activity, listener: (Boolean) -> Unit) {
        val root = activity.window.decorView.rootView
        var open = false
        root.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            val visible = Rect().also { root.getWindowVisibleDisplayFrame(it) }
            val isOpen = root.height - visible.height() > root.height * 0.15
            if (isOpen != open) {
                open = isOpen
                listener(isOpen)
            }
        })
    }
}
