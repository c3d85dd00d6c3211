package app.snackbar

/**
 * Both overrides ignore delay and duration and do nothing.
 */
class SnackbarContentCallback : com.google.android.material.snackbar.ContentViewCallback {
    override fun b(delay: Int, duration: Int) {}

    override fun a(delay: Int, duration: Int) {}
}
