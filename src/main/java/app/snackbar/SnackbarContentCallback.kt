/*
 * Content callback with empty in and out animations, so the bar content itself is not animated.
 */
package app.snackbar

class SnackbarContentCallback : com.google.android.material.snackbar.ContentViewCallback {
    override fun animateContentOut(delay: Int, duration: Int) {}

    override fun animateContentIn(delay: Int, duration: Int) {}
}
