/*
 * Lets the screen's code refer to its views by these names. Several differ from the layout's:
 * filterLayout is list_header, sortText is sort_button and progressView is progress_bar.
 */
package ids

import com.google.looker.R

/** View ids of the board items screen. */
object ResourceIds {
    const val contentLayout = R.id.content_layout
    const val filterLayout = R.id.list_header
    const val itemCountText = R.id.item_count_text
    const val itemsRecycler = R.id.recycler_view
    const val noNetworkView = R.id.no_network_view
    const val progressView = R.id.progress_bar
    const val searchView = R.id.search_view
    const val sortText = R.id.sort_button
    const val swipeRefresh = R.id.swipe_refresh
}
