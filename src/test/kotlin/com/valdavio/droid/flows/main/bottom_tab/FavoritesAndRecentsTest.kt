/*
 * Tests the favourites and recently viewed tabs of LookerActivity after AppStart's signedIn,
 * against data held in the test server. rows binds each adapter position into a single view holder
 * to read every title; sortBy opens the sort dialog and clicks one of its boxes; search sets the
 * query without submitting it. Where a test edits server.data, it holds the server's lock and
 * restores a saved copy in finally. Favourites are checked against the server's content_favorite
 * list as well as on screen.
 */
package com.valdavio.droid.flows.main.bottom_tab

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.preferences.SharedPreferencesStore
import com.google.gson.JsonParser
import com.google.looker.R
import com.valdavio.droid.flows.main.LookerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.BiServer
import testing.AppStart

/** The favorites and recently viewed tabs of a signed-in start, and the user's language kept from me. */
@RunWith(RobolectricTestRunner::class)
class FavoritesAndRecentsTest : AppStart() {
    // Every row's title in list order (the screen lays out only the first few rows).
    private fun LookerActivity.rows(): List<String> {
        val list = findViewById<RecyclerView>(R.id.recycler_view)
        // Casting to a ViewHolder adapter lets bindViewHolder take the holder made below; the
        // unchecked warning is suppressed.
        @Suppress("UNCHECKED_CAST") val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // One holder of view type 0 serves every position, so this assumes all rows share that
        // type.
        val holder = adapter.createViewHolder(list, 0)
        return (0 until adapter.itemCount).map {
            adapter.bindViewHolder(holder, it)
            holder.itemView.findViewById<TextView>(R.id.dashboard_look_title).text.toString()
        }
    }

    private fun LookerActivity.sortBy(box: Int) {
        findViewById<View>(R.id.sort_button_layout).performClick()
        // The box id chooses the sort order in the dialog the click opened.
        ShadowDialog.getLatestDialog().findViewById<View>(box).performClick()
    }

    private fun LookerActivity.search(query: String) = findViewById<SearchView>(R.id.search_view).setQuery(query, false)

    @Test
    fun favoritesListTheUsersFavouritesWithCreatorsAndAnUnfavouriteIsUndone() {
        val activity = signedIn()
        // While the server holds its answer the favourites are loading: no error shows.
        synchronized(server) {
            activity.tab(R.id.navigation_favorites)
            ShadowLooper.idleMainLooper()
            assertFalse(activity.getString(R.string.error_load_favorites_viewed) in activity.shown())
        }
        waitUntil { "Weekly Signups" in activity.shown() }
        assertEquals(listOf("Sales Overview", "Weekly Signups"), activity.rows())
        val by = activity.getString(R.string.created_by)
        // created_by is a prefix joined directly to the creator's name.
        assertTrue(activity.shown().containsAll(listOf(by + "Ben Okafor", by + "Ada Rossi")))
        // A query that matches nothing shows no_results; the empty query brings back the full list
        // before the row actions.
        activity.search("zz")
        assertTrue(activity.getString(R.string.no_results) in activity.shown())
        activity.search("")

        // This reads the server's own content_favorite list, so both the removal and the undo are
        // confirmed at the server, not only on screen.
        fun favourite() = server.list("content_favorite").any { it["user_id"].asLong == 1L && it["content_metadata_id"].asLong == 21L }
        activity.inRow("Sales Overview", R.id.more).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.favorite_row) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.favorite_row).performClick()
        // The row must leave the list once the server's favourite is gone and the undo action
        // shows.
        waitUntil { !favourite() && activity.window.decorView.findShown(activity.getString(R.string.undo)) != null }
        assertEquals(listOf("Weekly Signups"), activity.rows())
        activity.click(activity.getString(R.string.undo))
        waitUntil { favourite() }
        assertEquals(listOf("Sales Overview", "Weekly Signups"), activity.rows())
    }

    @Test
    fun favoritesTheServerCannotGiveShowTheError() {
        val activity = signedIn()
        // With the server stopped, the favourites request fails; a new BiServer is started in
        // finally and assigned to server, so a running one is in place again.
        server.stop()
        try {
            activity.tab(R.id.navigation_favorites)
            waitUntil { activity.getString(R.string.error_load_favorites_viewed) in activity.shown() }
        } finally {
            server = BiServer().start()
        }
    }

    @Test
    fun recentlyViewedMergesTheUsersRecentDashboardsAndLooksUpTo40() {
        // 42 more dashboards the user viewed in June, after every view the data file holds; put back after.
        val saved = listOf("dashboards", "content_view").associateWith { server.data[it].deepCopy() }
        // The saved deep copies are kept apart from the additions made here.
        synchronized(server) {
            // Ids 100 to 141 give 42 dashboards, each viewed by user 1. The view minute i - 90
            // runs from 10:10 for D100 to 10:51 for D141, so a higher id means a later view.
            for (i in 100..141) {
                server.data["dashboards"].asJsonArray.add(JsonParser.parseString(
                    """{"id": "$i", "title": "D$i", "folder_id": "1", "user_id": 3, "content_metadata_id": ${1000 + i}, "created_at": "2024-04-01T09:00:00.000Z"}"""))
                server.data["content_view"].asJsonArray.add(JsonParser.parseString(
                    """{"id": $i, "user_id": 1, "dashboard_id": "$i", "content_metadata_id": ${1000 + i}, "view_count": 1, "last_viewed_at": "2024-06-01T10:${i - 90}:00.000Z"}"""))
            }
        }
        try {
            val activity = signedIn()
            // 141 downTo 103 gives 39 titles, followed by the one look, for 40 in all; D100 to
            // D102 fall outside the limit.
            waitUntil { activity.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount == 40 }
            // The one look and the 39 latest dashboards (5 beside the look, then pages of 10 after those), latest first.
            assertEquals((141 downTo 103).map { "D$it" } + "Revenue by Region", activity.rows())
        } finally {
            // Putting the saved copies back is done under the lock too.
            synchronized(server) { saved.forEach { (k, v) -> server.data.add(k, v) } }
        }
    }

    @Test
    fun theUsersLocaleFromMeIsStored() {
        signedIn()
        // server.signedIn holds the signed-in user's id; that user's locale in the server data
        // must end up in SharedPreferencesStore under language.
        val locale = server.list("users").first { it["id"].asLong == server.signedIn }["locale"].asString
        waitUntil { SharedPreferencesStore["language"] == locale }
    }

    @Test
    fun recentsSortByDateViewedNameAndDateCreatedAndSearchCreators() {
        val activity = signedIn()
        waitUntil { activity.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount == 3 }
        assertEquals(listOf("Revenue by Region", "Sales Overview", "Marketing Funnel"), activity.rows())
        // The dashboard with the favourite look's id is not a favourite.
        waitUntil { "Marketing Funnel" in activity.shown() }
        activity.inRow("Marketing Funnel", R.id.more).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.favorite_row) != null }
        assertEquals(activity.getString(R.string.add_to_favorites), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.favorite_text).text.toString())
        ShadowDialog.getLatestDialog().dismiss()
        activity.sortBy(R.id.name_desc_box)
        // name_desc, name_asc and ascending creation date each reorder the same three rows; the
        // sort button then reads created_date_asc.
        assertEquals(listOf("Sales Overview", "Revenue by Region", "Marketing Funnel"), activity.rows())
        activity.sortBy(R.id.name_asc_box)
        assertEquals(listOf("Marketing Funnel", "Revenue by Region", "Sales Overview"), activity.rows())
        activity.sortBy(R.id.created_at_date_asc_box)
        assertEquals(listOf("Sales Overview", "Revenue by Region", "Marketing Funnel"), activity.rows())
        assertEquals(activity.getString(R.string.created_date_asc), activity.text(R.id.sort_button))
        val searchView = activity.findViewById<SearchView>(R.id.search_view)
        // The search view takes focus first, so the check that the close button clears focus means
        // something.
        searchView.requestFocus()
        // carla appears in no title, so the match on Marketing Funnel must come from its creator.
        activity.search("carla")
        waitUntil { activity.rows() == listOf("Marketing Funnel") }
        // The close button clears the search and leaves it.
        searchView.findViewById<View>(R.id.search_close_btn).performClick()
        waitUntil { activity.rows().size == 3 }
        assertFalse(searchView.hasFocus())
        // The sort button is highlighted while it has focus only.
        val sortText = activity.findViewById<TextView>(R.id.sort_button)
        // The resting colour is read first so it can be compared once focus moves elsewhere.
        val rest = sortText.currentTextColor
        activity.findViewById<View>(R.id.sort_button_layout).requestFocus()
        assertEquals(activity.getColor(R.color.medium_blue), sortText.currentTextColor)
        searchView.requestFocus()
        assertEquals(rest, sortText.currentTextColor)
    }

    @Test
    fun aUserWhoViewedNothingSeesTheEmptyRecents() {
        val views = server.data["content_view"].deepCopy()
        // Every content_view record of user 1 is removed under the lock, leaving that user with
        // nothing viewed.
        synchronized(server) { server.data["content_view"].asJsonArray.removeAll { it.asJsonObject["user_id"].asLong == 1L } }
        try {
            val activity = signedIn()
            waitUntil { activity.getString(R.string.recent_empty_text) in activity.shown() }
        } finally {
            synchronized(server) { server.data.add("content_view", views) }
        }
    }
}
