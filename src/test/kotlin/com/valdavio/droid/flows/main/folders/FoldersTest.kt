/*
 * These tests walk the folder screens from allFolders() or sharedFolder(), checking the navigation
 * destination id and the texts shown. salesFolder() opens "Sales" from the shared folder and waits
 * for its two items, and it is the start of most tests here. Tests that need other server states
 * change users, folders or session tokens under synchronized(server) before or during the walk.
 * Some of them remove the added rows afterwards.
 */
package com.valdavio.droid.flows.main.folders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.google.looker.R
import com.valdavio.droid.flows.main.LookerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.AppStart

/** The folders reached from More > all folders, listing what the server holds. */
@RunWith(RobolectricTestRunner::class)
class FoldersTest : AppStart() {
    @Test
    fun myFolderListsItsDashboardsLooksAndSubFolders() {
        val activity = allFolders()
        // The row's title is the user's first name followed by the userFolder string.
        activity.click("Ada" + activity.getString(R.string.userFolder))
        waitUntil { activity.destination() == R.id.user_folder && "My KPIs" in activity.shown() }
        val shown = activity.shown()
        // "Archive" appears beside the folder's items, so sub-folders are listed with them.
        assertTrue(shown.toString(), "Weekly Signups" in shown && "Archive" in shown)
    }

    private fun salesFolder() = sharedFolder().apply {
        click("Sales")
        // Both items must be shown, not just the destination reached, so callers can read their
        // order at once.
        waitUntil { destination() == R.id.user_subfolder && "Sales Overview" in shown() && "Revenue by Region" in shown() }
    }

    @Test
    fun sharedFolderListsItsItemsAndOpensASubFolder() {
        // The test body is salesFolder's own waits.
        salesFolder()
    }

    private fun LookerActivity.openInfo() {
        // clickMenuItem fires the R.id.more menu item as if it were chosen from the options menu.
        shadowOf(this).clickMenuItem(R.id.more)
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.info_row) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.info_row).performClick()
    }

    @Test
    fun namesSortAToZAndBackAndTheOrderStaysOnComingBack() {
        val activity = salesFolder()
        // Keeps only the two item titles, so other rows on the screen don't affect the order.
        fun order() = activity.shown().filter { it == "Sales Overview" || it == "Revenue by Region" }
        // The default order is A to Z: "Revenue by Region" comes before "Sales Overview".
        assertEquals(listOf("Revenue by Region", "Sales Overview"), order())
        activity.findViewById<View>(R.id.sort_button_layout).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.name_desc_box).performClick()
        waitUntil { order() == listOf("Sales Overview", "Revenue by Region") }
        // The sort button's label changes to name_desc along with the order.
        assertEquals(activity.getString(R.string.name_desc), activity.findViewById<TextView>(R.id.sort_button).text.toString())
        // A sub-folder with no creator lists its look whose owner is no user; its info is titled.
        activity.click("Old")
        waitUntil { "Returns" in activity.shown() }
        activity.openInfo()
        waitUntil { activity.destination() == R.id.folders_info_fragment && activity.findViewById<TextView>(R.id.title_text)?.text?.toString() == "Old" }
        activity.onBackPressed()
        // Two backs: first from the info screen to "Old", then from "Old" to Sales.
        activity.onBackPressed()
        // Coming back to Sales keeps the descending order chosen earlier.
        waitUntil { order() == listOf("Sales Overview", "Revenue by Region") }
        assertEquals(activity.getString(R.string.name_desc), activity.findViewById<TextView>(R.id.sort_button).text.toString())
    }

    @Test
    fun aFavouriteIsMadeOnTheServerAndUndone() {
        // Here the row's more button is passed where BoardsTest passes a favourite button.
        salesFolder().favouriteThenUndo("Revenue by Region", R.id.more, 31L)
    }

    @Test
    fun aFoldersInfoNamesItsCreator() {
        val activity = salesFolder()
        activity.openInfo()
        // The creator's name arrives after the screen opens, so the wait is for non-empty text.
        waitUntil { activity.findViewById<TextView>(R.id.created_by_text)?.text?.isNotEmpty() == true }
        assertEquals(activity.getString(R.string.created_by_info, "Ben Okafor"), activity.text(R.id.created_by_text))
        assertEquals("Sales", activity.text(R.id.title_text))
        assertEquals(R.id.folders_info_fragment, activity.destination())
    }

    @Test
    fun lookMLDashboardsListsTheModelsDashboards() {
        val activity = allFolders()
        activity.click(activity.getString(R.string.lookML_dashboards))
        waitUntil { activity.destination() == R.id.look_ml && "Ops Overview" in activity.shown() }
    }

    @Test
    fun peopleArePagedBy36() {
        // Worked example: i=10..49 adds 40 users, from P10 Q to P49 Q, each with a personal folder
        // under "users" with ids 110 to 149.
        synchronized(server) {
            for (i in 10..49) {
                server.data["users"].asJsonArray.add(JsonParser.parseString(
                    """{"id": $i, "first_name": "P$i", "last_name": "Q", "display_name": "P$i Q", "personal_folder_id": ${100 + i}}"""))
                server.data["folders"].asJsonArray.add(JsonParser.parseString(
                    """{"id": "${100 + i}", "name": "P$i Q", "parent_id": "users", "content_metadata_id": ${100 + i}, "creator_id": $i}"""))
            }
        }
        val activity = allFolders()
        activity.click(activity.getString(R.string.people))
        // A missing list or adapter counts as 0, so the wait is for the first page.
        waitUntil { activity.findViewById<RecyclerView>(R.id.people_list)?.adapter?.itemCount ?: 0 > 0 }
        val list = activity.findViewById<RecyclerView>(R.id.people_list)
        // The first page holds 36 people.
        assertEquals(36, list.adapter!!.itemCount)
        list.scrollBy(0, 100_000)
        // 43 is the full list: the 40 added people plus the stock data's own entries.
        waitUntil { list.adapter!!.itemCount == 43 }
    }

    @Test
    fun aSubFolderThatFailedToLoadLoadsOnTheNextVisit() {
        val activity = sharedFolder()
        // The server turns the session away while Sales's sub-folders are searched, then takes it again.
        val user = synchronized(server) { server.tokens.remove(token)!! }
        activity.click("Sales")
        // A request for parent_id=8 shows the sub-folder search was sent while the token was
        // missing.
        waitUntil { server.requests.any { "parent_id=8" in it } }
        // The token is restored before going back, so only the first visit fails.
        synchronized(server) { server.tokens[token] = user }
        activity.onBackPressed()
        waitUntil { activity.destination() == R.id.shared_folder && "Marketing Funnel" in activity.shown() }
        activity.click("Sales")
        // On the second visit, both the items and the sub-folder "Old" load.
        waitUntil { "Sales Overview" in activity.shown() && "Old" in activity.shown() }
    }

    @Test
    fun aSubFolderDeletedMeanwhileListsNoOtherFolders() {
        val folder = JsonParser.parseString("""{"id": "sales-eu", "name": "Sales EU", "parent_id": "1", "content_metadata_id": 11}""")
        // Added before sharedFolder() loads, so "Sales EU" is listed; it is removed before the
        // click, so the server no longer has it when it is opened.
        synchronized(server) { server.data["folders"].asJsonArray.add(folder) }
        val activity = sharedFolder()
        synchronized(server) { server.data["folders"].asJsonArray.remove(folder) }
        activity.click("Sales EU")
        // Its sub-folders: none, or (searched with no parent) every folder of the server.
        waitUntil { activity.getString(R.string.folder_empty) in activity.shown() || "Archive" in activity.shown() }
        assertTrue(activity.shown().toString(), "Archive" !in activity.shown())
    }

    @Test
    fun aPersonWhoseUserIsGoneOpensNothing() {
        // The folder's creator_id 99 is given no user row.
        val folder = JsonParser.parseString("""{"id": "199", "name": "Abel Gone", "parent_id": "users", "content_metadata_id": 199, "creator_id": 99}""")
        synchronized(server) { server.data["folders"].asJsonArray.add(folder) }
        try {
            val activity = allFolders()
            activity.click(activity.getString(R.string.people))
            waitUntil { "Abel Gone" in activity.shown() }
            activity.click("Abel Gone")
            // The wait needs both the user search for id 99 and the people list enabled again.
            waitUntil { server.requests.any { "/users/search" in it && "id=99" in it } && activity.findViewById<View>(R.id.people_list).isEnabled }
            // Still on the people screen, so no folder opened.
            assertEquals(R.id.people_fragment, activity.destination())
        } finally {
            synchronized(server) { server.data["folders"].asJsonArray.remove(folder) }
        }
    }
}
