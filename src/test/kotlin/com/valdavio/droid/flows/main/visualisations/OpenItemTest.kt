package com.valdavio.droid.flows.main.visualisations

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.graphics.drawable.PictureDrawable
import android.graphics.drawable.TransitionDrawable
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.navigation.Navigation
import com.google.looker.R
import com.valdavio.authentication.AuthNav
import com.valdavio.droid.flows.launch.LaunchActivity
import com.valdavio.droid.flows.main.LookerActivity
import com.valdavio.managermodule.data.credentials.Credentials
import com.valdavio.managermodule.data.credentials.CredentialsStore
import com.valdavio.managermodule.lookersdk.LookerSDKManager
import com.valdavio.rtl.AuthToken
import com.valdavio.splash.FeedbackApp
import java.net.ServerSocket
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.BiServer

/** Items opened from the main screen: the web view, info sheets, deep links and thumbnails. */
@RunWith(RobolectricTestRunner::class)
class OpenItemTest {
    companion object {
        lateinit var server: BiServer

        @BeforeClass @JvmStatic fun start() { server = BiServer(ServerSocket(0).use { it.localPort }).start() }
        @AfterClass @JvmStatic fun stop() { server.stop() }
    }

    @After
    fun endProcess() {
        stopKoin()
        LookerSDKManager.clearSession()
        listOf(FeedbackApp::class.java, AuthNav::class.java).forEach {
            it.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    // Signed in through the app's own start: LaunchActivity signs in and starts the main screen.
    private fun signedIn(intent: Intent? = null): LookerActivity {
        CredentialsStore.storeCredentials(Credentials(
            api_base_url = server.base, instance_url = server.base, androidOtpToken = "code",
            authToken = AuthToken(server.issueToken()),
            expiresAt = LocalDateTime.now().plusHours(1).format(DateTimeFormatter.ISO_DATE_TIME)
        ))
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, intent).setup().get()
        waitUntil { shadowOf(launch).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(LookerActivity::class.java, shadowOf(launch).nextStartedActivity).setup().get()
    }

    private fun LookerActivity.destination() =
        Navigation.findNavController(this, R.id.nav_host_fragment).currentDestination?.id

    private fun View.texts(): List<String> = when {
        !isShown -> emptyList()
        this is TextView -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun LookerActivity.shown() = window.decorView.texts()

    private fun LookerActivity.click(text: String) =
        window.decorView.findShown(text)!!.let { v ->
            generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        }

    private fun View.findShown(text: String): View? = when {
        !isShown -> null
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findShown(text) }
        else -> null
    }

    private fun View.webView(): WebView? = this as? WebView
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).webView() } }

    private fun LookerActivity.loadedUrl() = window.decorView.webView()?.let { shadowOf(it).lastLoadedUrl }

    // More > all folders > shared folder, listing the server's items.
    private fun sharedFolder() = signedIn().apply {
        findViewById<View>(R.id.navigation_more).performClick()
        waitUntil { findViewById<View>(R.id.rootFolderItem)?.isShown == true }
        findViewById<View>(R.id.rootFolderItem).performClick()
        waitUntil { getString(R.string.shared_folder) in shown() }
        click(getString(R.string.shared_folder))
        waitUntil { "Marketing Funnel" in shown() }
    }

    @Test
    fun aDashboardOpenedFromAListLoadsTheEmbedUrlTheServerIssued() {
        val activity = sharedFolder()
        activity.click("Marketing Funnel")
        waitUntil { activity.destination() == R.id.homepage_items_webView && activity.loadedUrl() != null }
        assertTrue(activity.loadedUrl()!!, activity.loadedUrl()!!.startsWith(server.base + "/login/embed/dashboards/2?nonce="))
    }

    @Test
    fun aLinkOfAnotherServerShowsTheMismatchScreen() {
        val activity = signedIn(Intent(Intent.ACTION_VIEW, Uri.parse("https://other.example.com/dashboards/1")))
        waitUntil { activity.destination() == R.id.domain_mismatch_error }
        assertEquals(activity.getString(R.string.deep_link_error, "other.example.com"),
            activity.findViewById<TextView>(R.id.domainMismatchDeepLinkUrl).text.toString())
    }

    // The view with the given id in the row that shows the text.
    private fun LookerActivity.inRow(text: String, id: Int): View =
        generateSequence(window.decorView.findShown(text)) { it.parent as? View }.firstNotNullOf { it.findViewById<View>(id) }

    @Test
    fun aRowsThumbnailIsDecodedFromTheServersSvg() {
        val activity = sharedFolder()
        val image = activity.inRow("Marketing Funnel", R.id.dashboard_look_image) as ImageView
        waitUntil { image.drawable.let { it is PictureDrawable || (it as? TransitionDrawable)?.getDrawable(1) is PictureDrawable } }
        assertTrue(server.requests.any { it.startsWith("GET /api/4.0/vector_thumbnail/dashboard/2") })
    }
}
