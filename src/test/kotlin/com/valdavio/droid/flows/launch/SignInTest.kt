package com.valdavio.droid.flows.launch

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.navigation.Navigation
import com.google.looker.R
import com.valdavio.authentication.AuthNav
import com.valdavio.managermodule.lookersdk.LookerSDKManager
import com.valdavio.splash.FeedbackApp
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.BiServer

/** The landing's sign-in choices and the domain entry's help page. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    companion object {
        lateinit var server: BiServer

        @BeforeClass @JvmStatic fun start() { server = BiServer().start() }
        @AfterClass @JvmStatic fun stop() { server.stop() }
    }

    @After
    fun endProcess() {
        org.koin.core.context.stopKoin()
        LookerSDKManager.clearSession()
        listOf(FeedbackApp::class.java, AuthNav::class.java).forEach {
            it.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    private fun LaunchActivity.destination() =
        Navigation.findNavController(this, R.id.navHostFragment).currentDestination?.id

    private fun landing(): LaunchActivity {
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        waitUntil { activity.findViewById<View>(R.id.button_primary_action)?.isShown == true }
        return activity
    }

    private fun View.webView(): WebView? = this as? WebView ?: (this as? ViewGroup)?.let { g ->
        (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).webView() } }

    @Test
    fun theLandingsChoicesLeadToDomainEntryAndQrInfo() {
        val activity = landing()
        activity.findViewById<View>(R.id.button_primary_action).performClick()
        waitUntil { activity.destination() == R.id.domain_validate_fragment }
        activity.onBackPressed()
        waitUntil { activity.destination() == R.id.login_fragment && activity.findViewById<View>(R.id.secondary_action) != null }
        activity.findViewById<View>(R.id.secondary_action).performClick()
        waitUntil { activity.destination() == R.id.scan_qr_code_info_fragment }
    }

    @Test
    fun domainEntryHelpOpensTheHelpPage() {
        val activity = landing()
        activity.findViewById<View>(R.id.button_primary_action).performClick()
        waitUntil { activity.findViewById<View>(R.id.helpTextView) != null }
        activity.findViewById<View>(R.id.helpTextView).performClick()
        var webView: WebView? = null
        waitUntil { webView = activity.window.decorView.webView(); webView != null && shadowOf(webView).lastLoadedUrl != null }
        assertEquals(R.id.get_help, activity.destination())
        assertEquals("https://help.company.example/hc/en-us", shadowOf(webView).lastLoadedUrl)
    }
}
