package callback

/**
 * Told when a web page finishes loading or fails.
 */
interface PageLoadListener {
    fun onPageLoadSuccess()
    fun onPageLoadFailure(error: String?)
}
