/*
 * These tests open items from sharedFolder(), from the favourites tab, or through a VIEW intent
 * given to signedIn(). They check the web view's last loaded URL, the action bar, the info sheets
 * and the row thumbnails. loadedUrl() reads the URL through Robolectric's WebView shadow and is
 * null until a web view exists. Tests that change the server undo it in a finally block: one
 * starts a new BiServer after stopping the old one, and another puts back a copied favourites
 * list.
 */
package com.valdavio.droid.flows.main.visualisations

import android.content.Intent
import android.graphics.drawable.PictureDrawable
import android.graphics.drawable.TransitionDrawable
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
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
import stubs.BiServer
import testing.AppStart

/** Items opened from the main screen: the web view, info sheets, deep links and thumbnails. */
@RunWith(RobolectricTestRunner::class)
class OpenItemTest : AppStart() {
    /**
     * Null when the window holds no web view yet.
     */
    private fun LookerActivity.loadedUrl() = window.decorView.webView()?.let { shadowOf(it).lastLoadedUrl }

    @Test
    fun aDashboardOpenedFromAListLoadsTheEmbedUrlTheServerIssued() {
        val activity = sharedFolder()
        activity.click("Marketing Funnel")
        waitUntil { activity.destination() == R.id.homepage_items_webView && activity.loadedUrl() != null }
        // The loaded URL must start with the embed login path for dashboard 2, with nonce as its
        // first query parameter.
        assertTrue(activity.loadedUrl()!!, activity.loadedUrl()!!.startsWith(server.base + "/login/embed/dashboards/2?nonce="))
    }

    @Test
    fun aDashboardOpenedWhileTheServerIsUnreachableLoadsNoPage() {
        val activity = sharedFolder()
        // The server is stopped only after the folder list has loaded, so only opening the item
        // meets the unreachable server.
        server.stop()
        try {
            activity.click("Marketing Funnel")
            // The screen is up and its spinner ends.
            waitUntil { activity.shown(R.id.web_view_container) && !activity.shown(R.id.progressBar) }
            assertEquals(null, activity.loadedUrl())
        } finally {
            // server is pointed at a running instance again.
            server = BiServer().start()
        }
    }

    @Test
    fun inTheWebViewALinkOfTheServerIsEmbeddedAndAnotherOpensOutside() {
        val activity = sharedFolder()
        activity.click("Marketing Funnel")
        waitUntil { activity.loadedUrl()?.contains("/dashboards/2?") == true }
        val web = activity.window.decorView.webView()!!
        // A server link is not loaded as it stands; it is reloaded as the embed URL for look 11.
        web.follow(server.base + "/looks/11")
        waitUntil { activity.loadedUrl()!!.startsWith(server.base + "/login/embed/looks/11?nonce=") }
        web.follow("https://example.com/sales")
        // A link to another host starts an activity with that URI as its data.
        assertEquals("https://example.com/sales", shadowOf(activity).nextStartedActivity.dataString)
    }

    /**
     * info() opens the row's sheet, then its info row, and waits until the info screen shows its
     * stats.
     */
    private fun LookerActivity.info(row: String) {
        inRow(row, R.id.more).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.info_row)?.isShown == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.info_row).performClick()
        waitUntil { destination() == R.id.homepage_items_info_fragment && shown(R.id.stats_text) }
    }

    /**
     * Action bar title, title text and description text, compared as one list.
     */
    private fun LookerActivity.sheet() = listOf(supportActionBar!!.title.toString(), text(R.id.title_text), text(R.id.descriptionText))

    // A look's sheet, then the sheet of a favourite LookML dashboard (bound from the list): each its own.
    @Test
    fun aScrollOnADashboardHidesTheActionBarUntilTheFingerLiftsAndLeavingRestoresIt() {
        val activity = sharedFolder()
        activity.click("Marketing Funnel")
        waitUntil { activity.destination() == R.id.homepage_items_webView && activity.loadedUrl() != null }
        val bar = activity.supportActionBar!!
        val web = activity.window.decorView.webView()!!
        // A slow drag down the page: no fling when the finger lifts.
        fun touch(down: Long, after: Long, action: Int, y: Float) =
            web.dispatchTouchEvent(MotionEvent.obtain(down, down + after, action, 100f, y, 0))
        val down = SystemClock.uptimeMillis()
        touch(down, 0, MotionEvent.ACTION_DOWN, 100f)
        touch(down, 1000, MotionEvent.ACTION_MOVE, 400f)
        // The bar hides during the drag, before the finger lifts.
        assertFalse(bar.isShowing)
        touch(down, 2000, MotionEvent.ACTION_UP, 400f)
        waitUntil { bar.isShowing }
        // Hidden by another drag, the bar is back once the item is left.
        touch(down + 3000, 0, MotionEvent.ACTION_DOWN, 100f)
        touch(down + 3000, 1000, MotionEvent.ACTION_MOVE, 400f)
        // Leaves the item while the second drag still holds the bar hidden.
        activity.onBackPressed()
        waitUntil { "Marketing Funnel" in activity.shown() && bar.isShowing }
    }

    @Test
    fun anInfoSheetShowsTheServersCounts() {
        // Copied before the addition so the finally block can restore it.
        val favourites = server.data["content_favorite"].deepCopy()
        synchronized(server) {
            // Makes the LookML dashboard "ops::overview" a favourite of user 1, so it shows on the
            // favourites tab.
            server.data["content_favorite"].asJsonArray.add(JsonParser.parseString("""{"id": 9, "user_id": 1, "content_metadata_id": 24, "dashboard_id": "ops::overview"}"""))
        }
        try {
            val activity = sharedFolder()
            activity.click("Sales")
            waitUntil { "Revenue by Region" in activity.shown() }
            activity.info("Revenue by Region")
            // The expected count is the sum of view_count over the server's content_view rows for
            // look 11; for example, rows of 3 and 4 give 7 and the plural form for 7.
            val views = server.list("content_view").filter { it["look_id"]?.asLong == 11L }.sumOf { it["view_count"].asInt }
            assertEquals(activity.resources.getQuantityString(R.plurals.numOfView, views, views) + ", 0 favorites", activity.text(R.id.stats_text))
            assertEquals(listOf(activity.getString(R.string.looks_info), "Revenue by Region", "Monthly revenue"), activity.sheet())
            activity.tab(R.id.navigation_favorites)
            waitUntil { "Ops Overview" in activity.shown() }
            activity.info("Ops Overview")
            // The second sheet shows the dashboard's own title and description, not the look's.
            assertEquals(listOf(activity.getString(R.string.dashboard_info), "Ops Overview", "A LookML dashboard"), activity.sheet())
        } finally {
            synchronized(server) { server.data.add("content_favorite", favourites) }
        }
    }

    @Test
    fun aLinkOfTheServerOpensItsItemAfterSignIn() {
        val activity = signedIn(Intent(Intent.ACTION_VIEW, Uri.parse(server.base + "/dashboards/3")))
        waitUntil { activity.destination() == R.id.homepage_items_webView && activity.loadedUrl() != null }
        // The link names dashboards/3, and it opens as a dashboards-next embed.
        assertTrue(activity.loadedUrl()!!, activity.loadedUrl()!!.startsWith(server.base + "/login/embed/dashboards-next/3?nonce="))
    }

    @Test
    fun aLinkOfAnotherServerShowsTheMismatchScreen() {
        val activity = signedIn(Intent(Intent.ACTION_VIEW, Uri.parse("https://other.example.com/dashboards/1")))
        waitUntil { activity.destination() == R.id.domain_mismatch_error }
        // The message is formatted with the host only.
        assertEquals(activity.getString(R.string.deep_link_error, "other.example.com"),
            activity.findViewById<TextView>(R.id.domainMismatchDeepLinkUrl).text.toString())
    }

    @Test
    fun aRowsThumbnailIsDecodedFromTheServersSvg() {
        val activity = sharedFolder()
        val image = activity.inRow("Marketing Funnel", R.id.dashboard_look_image) as ImageView
        // The picture is set either directly or as layer 1 of a TransitionDrawable, so both are
        // accepted.
        waitUntil { image.drawable.let { it is PictureDrawable || (it as? TransitionDrawable)?.getDrawable(1) is PictureDrawable } }
        // Marketing Funnel is dashboard 2, whose vector thumbnail must have been requested.
        assertTrue(server.requests.any { it.startsWith("GET /api/4.0/vector_thumbnail/dashboard/2") })
    }
}
