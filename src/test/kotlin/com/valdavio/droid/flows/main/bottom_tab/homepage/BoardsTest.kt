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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.AppStart

/** The boards tab of a signed-in start: the server's boards, a board's contents, favourites, the offline bar. */
@RunWith(RobolectricTestRunner::class)
class BoardsTest : AppStart() {
    private fun boards() = signedIn().tab(R.id.navigation_boards).apply { waitUntil { "Marketing" in titles() } }

    private fun LookerActivity.titles() = findViewById<RecyclerView>(R.id.recycler_view)?.let { list ->
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.dashboard_title).text.toString() }
    }.orEmpty()

    private fun LookerActivity.sortDescending() {
        findViewById<View>(R.id.sort_button_layout).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.name_desc_box).performClick()
    }

    private fun teamHome() = boards().apply {
        click("Team Home")
        waitUntil { "My KPIs" in shown() }
    }

    @Test
    fun boardsTabListsTheServersBoardsByNameBothWays() {
        val activity = boards()
        assertEquals(listOf("Marketing", "Team Home"), activity.titles())
        activity.sortDescending()
        waitUntil { activity.titles() == listOf("Team Home", "Marketing") }
    }

    @Test
    fun aBoardShowsItsSectionsAndItemsInOrder() {
        val shown = teamHome().shown()
        assertEquals(listOf("Mine", "My KPIs", "Sales", "Revenue by Region", "Sales Overview"),
            shown.filter { it in setOf("Mine", "My KPIs", "Sales", "Revenue by Region", "Sales Overview") })
    }

    @Test
    fun aFavouriteIsMadeOnTheServerAndUndone() {
        teamHome().favouriteThenUndo("Revenue by Region", R.id.board_item_row_favorite, 31L)
    }

    @Test
    fun theOfflineBarShowsWhenTheNetworkGoesAndReturns() {
        val activity = boards()
        val cm = activity.getSystemService(ConnectivityManager::class.java)
        val network = cm.activeNetwork!!
        shadowOf(cm).networkCallbacks.forEach { it.onLost(network) }
        waitUntil { activity.getString(R.string.bar_hidden_message) in activity.shown() && activity.shown(R.id.no_network_view) }
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(network) }
        waitUntil { activity.getString(R.string.bar_shown_message) in activity.shown() && !activity.shown(R.id.no_network_view) }
    }

    // Twelve boards a page: the rest come on scrolling, a new order is fetched from the start, search filters what is held.
    @Test
    fun boardsArePagedBy12SortedAndSearched() {
        val held = server.data["boards"].deepCopy()
        synchronized(server) {
            for (i in 3..15) server.data["boards"].asJsonArray.add(JsonParser.parseString(
                """{"id": $i, "title": "Plan ${(if (i % 2 == 0) 'a' else 'A') + i}", "user_id": 1, "content_metadata_id": ${100 + i}, "section_order": [], "board_sections": []}"""))
        }
        try {
            val activity = boards()
            val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
            assertEquals(12, list.adapter!!.itemCount)
            activity.sortDescending()
            waitUntil { activity.titles().firstOrNull() == "Team Home" }
            assertEquals("Plan P", activity.titles()[1])
            list.scrollBy(0, 100_000)
            waitUntil { list.adapter!!.itemCount == 15 }
            activity.findViewById<SearchView>(R.id.search_view).setQuery("plan", false)
            assertEquals(13, list.adapter!!.itemCount)
            assertEquals("13 items", activity.text(R.id.item_count_text))
            // Mixed-case titles keep the order the sort gave them.
            list.scrollToPosition(0)
            waitUntil { activity.titles().take(3) == listOf("Plan P", "Plan o", "Plan N") }
        } finally {
            synchronized(server) { server.data.add("boards", held) }
        }
    }
}
