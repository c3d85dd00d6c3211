/*
 * These tests start a signed-in LookerActivity on the boards tab against the test server from
 * AppStart. They check the list order, a board's sections, favourites, info sheets, the offline
 * bar, and paging with search. boards() is where most tests start, and teamHome() builds on it by
 * opening one board. Two tests add rows to server.data under synchronized(server) and put a deep
 * copy back in a finally block, so the boards array ends as it began even when an assert fails.
 * titles() reads only the rows laid out on screen, so after a scroll it shows the visible window,
 * not the whole adapter.
 */
package com.valdavio.droid.flows.main.bottom_tab.homepage

import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.google.looker.R
import com.valdavio.droid.flows.main.LookerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.AppStart

/** The boards tab of a signed-in start: the server's boards, a board's contents, favourites, the offline bar. */
@RunWith(RobolectricTestRunner::class)
class BoardsTest : AppStart() {
    /**
     * Waiting for "Marketing" means the first page of boards is bound, so callers can assert on
     * titles() without waiting again.
     */
    private fun boards() = signedIn().tab(R.id.navigation_boards).apply { waitUntil { "Marketing" in titles() } }

    /**
     * Reads dashboard_title from each attached child in layout order; a missing recycler_view
     * gives an empty list, so this can be polled inside waitUntil before the tab is laid out.
     */
    private fun LookerActivity.titles() = findViewById<RecyclerView>(R.id.recycler_view)?.let { list ->
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.dashboard_title).text.toString() }
    }.orEmpty()

    /**
     * The second click reads ShadowDialog.getLatestDialog() at once, so it relies on the first
     * click creating the sort dialog synchronously.
     */
    private fun LookerActivity.sortDescending() {
        findViewById<View>(R.id.sort_button_layout).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.name_desc_box).performClick()
    }

    /**
     * "My KPIs" is a row this board shows in the test data, so the wait confirms the board's
     * contents are bound and not just that navigation happened.
     */
    private fun teamHome() = boards().apply {
        click("Team Home")
        waitUntil { "My KPIs" in shown() }
    }

    @Test
    fun boardsTabListsTheServersBoardsByNameBothWays() {
        val activity = boards()
        // Ascending by name: 'M' sorts before 'T'.
        assertEquals(listOf("Marketing", "Team Home"), activity.titles())
        activity.sortDescending()
        // The new order arrives after the sort is applied, so it is waited for rather than
        // asserted at once.
        waitUntil { activity.titles() == listOf("Team Home", "Marketing") }
    }

    // Ten more sections (the odd ones empty) make the board long: scrolled, each section shows its own rows only.
    @Test
    fun aBoardShowsItsSectionsAndItemsInOrder() {
        // The deep copy is taken before the changes below; without it, held would be the same
        // JsonArray and the restore would put the changed array back.
        val held = server.data["boards"].deepCopy()
        synchronized(server) {
            val board = server.data["boards"].asJsonArray[0].asJsonObject
            // Worked example: i=1 adds section id 11 "Part 1" with no items; i=2 adds id 12 "Part
            // 2" with one item, id 12, for look 13. Odd numbers stay empty and even numbers get
            // one item.
            for (i in 1..10) {
                // Each new id is appended to section_order, so the new sections follow the board's
                // own sections in the order they were added.
                board["section_order"].asJsonArray.add(10 + i)
                board["board_sections"].asJsonArray.add(JsonParser.parseString(if (i % 2 == 1) """{"id": ${10 + i}, "title": "Part $i", "item_order": [], "board_items": []}"""
                    else """{"id": ${10 + i}, "title": "Part $i", "item_order": [${10 + i}], "board_items": [{"id": ${10 + i}, "look_id": 13}]}"""))
            }
        }
        try {
            val activity = teamHome()
            val empty = activity.getString(R.string.board_section_empty)
            // Only these texts, or "Part " titles, are compared; any other text the screen shows
            // is dropped by the filters below.
            val rows = setOf("Mine", "My KPIs", "Sales", "Revenue by Region", "Sales Overview", "Churn", empty)
            // Before scrolling, the first five matching texts are the board's own sections and
            // items, in order.
            assertEquals(listOf("Mine", "My KPIs", "Sales", "Revenue by Region", "Sales Overview"), activity.shown().filter { it in rows }.take(5))
            // 100000 px is far more than the list's height, so this lands at the end, where "Part
            // 10" is the last section.
            activity.findViewById<RecyclerView>(R.id.recycler_view).scrollBy(0, 100_000)
            waitUntil { "Part 10" in activity.shown() }
            val shown = activity.shown().filter { it in rows || it.startsWith("Part ") }
            // The expected list is built from the Part titles seen: each is followed by the empty
            // text if its last digit is odd, else by "Churn". For example, "Part 9" gives 9, odd,
            // so the empty text; "Part 10" gives 0, even, so "Churn", which matches i=10 having an
            // item.
            assertEquals(shown.filter { it.startsWith("Part ") }.flatMap { listOf(it, if (it.last().digitToInt() % 2 == 1) empty else "Churn") }, shown)
        } finally {
            synchronized(server) { server.data.add("boards", held) }
        }
    }

    // After the undo the row's sheet offers the favourite again.
    @Test
    fun aFavouriteIsMadeOnTheServerAndUndone() {
        // The 31L and the row's favourite button go to favouriteThenUndo; the clicks after it
        // reopen the same row's sheet.
        val activity = teamHome().apply { favouriteThenUndo("Revenue by Region", R.id.board_item_row_favorite, 31L) }
        activity.inRow("Revenue by Region", R.id.board_item_row_favorite).performClick()
        // The safe calls cover the time before any dialog exists.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.favorite_text)?.isShown == true }
        // After the undo, the sheet offers add_to_favorites again.
        assertEquals(activity.getString(R.string.add_to_favorites), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.favorite_text).text.toString())
    }

    @Test
    fun aBoardsInfoNamesItsCreatorAndShowsNoMissingDescription() {
        val activity = boards()
        activity.inRow("Marketing", R.id.row_homepage_item_image).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.info_row) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.info_row).performClick()
        // The creator's name is filled in after the sheet appears, so the wait needs both the view
        // and the "by" text.
        waitUntil { activity.shown(R.id.created_by_text) && activity.getString(R.string.by) in activity.text(R.id.created_by_text) }
        assertTrue(activity.text(R.id.created_by_text), activity.text(R.id.created_by_text).endsWith(activity.getString(R.string.by) + " Carla Diaz"))
        // shown() is tested for an element equal to "null", so this catches a view whose whole
        // text is the literal "null".
        assertFalse(activity.shown().toString(), "null" in activity.shown())
    }

    @Test
    fun theOfflineBarShowsWhenTheNetworkGoesAndReturns() {
        val activity = boards()
        val cm = activity.getSystemService(ConnectivityManager::class.java)
        // The !! is a precondition: Robolectric must report an active network for its callbacks to
        // be given.
        val network = cm.activeNetwork!!
        // Each registered callback is told the network is lost, as the system would tell it.
        shadowOf(cm).networkCallbacks.forEach { it.onLost(network) }
        waitUntil { activity.getString(R.string.bar_hidden_message) in activity.shown() && activity.shown(R.id.no_network_view) }
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(network) }
        // The bar must show the return message and the no-network view must be gone.
        waitUntil { activity.getString(R.string.bar_shown_message) in activity.shown() && !activity.shown(R.id.no_network_view) }
    }

    // Twelve boards a page: the rest come on scrolling, a new order is fetched from the start, search filters what is held.
    @Test
    fun boardsArePagedBy12SortedAndSearched() {
        // Copied before the additions so the finally block can restore the list.
        val held = server.data["boards"].deepCopy()
        synchronized(server) {
            // Worked example: i=3 gives 'A'+3='D', so "Plan D"; i=4 gives 'a'+4='e', so "Plan e";
            // i=13 gives "Plan N", i=14 "Plan o", and i=15 "Plan P". Thirteen boards are added to
            // the stock two, for 15 in all.
            for (i in 3..15) server.data["boards"].asJsonArray.add(JsonParser.parseString(
                """{"id": $i, "title": "Plan ${(if (i % 2 == 0) 'a' else 'A') + i}", "user_id": 1, "content_metadata_id": ${100 + i}, "section_order": [], "board_sections": []}"""))
        }
        try {
            val activity = boards()
            // Only the first page of 12 out of 15 is loaded.
            assertEquals(12, activity.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
            activity.sortDescending()
            waitUntil { activity.titles().firstOrNull() == "Team Home" }
            // "Plan P" comes second and not "Plan o", so the expected descending order ignores
            // case.
            assertEquals("Plan P", activity.titles()[1])
            // A refresh inside a board that both orders' first pages hold keeps the tab's order.
            activity.click("Plan N")
            waitUntil { activity.destination() == R.id.homepage_item_fragment && activity.shown(R.id.swipe_refresh) }
            // singleOrNull gives null when the nav host holds no BoardItemsFragment or more than
            // one.
            fun board() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.filterIsInstance<BoardItemsFragment>().singleOrNull()
            waitUntil { board()?.isResumed == true }
            // onRefresh is called directly instead of through a swipe gesture.
            board()!!.onRefresh()
            activity.onBackPressed()
            // After going back, the tab holds one page of 12 again with rows laid out.
            waitUntil { activity.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount == 12 && activity.titles().size > 1 }
            assertEquals(listOf("Team Home", "Plan P"), activity.titles().take(2))
            val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
            list.scrollBy(0, 100_000)
            // Scrolling to the end loads the last 3 boards.
            waitUntil { list.adapter!!.itemCount == 15 }
            activity.findViewById<SearchView>(R.id.search_view).setQuery("plan", false)
            // Asserted with no wait, so the filter is applied at once to the 15 boards already
            // loaded. "plan" matches all 13 "Plan" titles, so the matching ignores case, and
            // "Marketing" and "Team Home" drop out.
            assertEquals(13, list.adapter!!.itemCount)
            assertEquals("13 items", activity.text(R.id.item_count_text))
            // Mixed-case titles keep the order the sort gave them.
            list.scrollToPosition(0)
            // P, o, N is the case-ignoring descending order from the sort, kept after the search.
            waitUntil { activity.titles().take(3) == listOf("Plan P", "Plan o", "Plan N") }
        } finally {
            synchronized(server) { server.data.add("boards", held) }
        }
    }
}
