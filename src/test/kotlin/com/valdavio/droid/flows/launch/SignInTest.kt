package com.valdavio.droid.flows.launch

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.google.looker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.AppStart

/** Signing in from the landing by the server's domain and its sign-in page, and the domains it refuses; the landing's choices (Request a demo among them); the help page. */
@RunWith(RobolectricTestRunner::class)
class SignInTest : AppStart() {
    private fun landing(): LaunchActivity {
        val activity = launch()
        // The ?. makes a button that is not inflated yet count as not shown instead of failing.
        waitUntil { activity.findViewById<View>(R.id.button_primary_action)?.isShown == true }
        return activity
    }

    private fun LaunchActivity.typeDomain(domain: String) {
        findViewById<View>(R.id.button_primary_action).performClick()
        waitUntil { destination() == R.id.domain_validate_fragment }
        enterDomain(domain)
    }

    private fun LaunchActivity.enterDomain(domain: String) {
        // The field may not be inflated right after navigation, hence the wait before setText.
        waitUntil { findViewById<EditText>(R.id.authEditText) != null }
        findViewById<EditText>(R.id.authEditText).setText(domain)
        waitUntil { findViewById<View>(R.id.continueButton).isEnabled }
        findViewById<View>(R.id.continueButton).performClick()
    }

    @Test
    fun domainSignInWithTheSchemeThroughTheServersPageOpensHome() {
        homeSeen()
        val activity = landing()
        // The domain is typed with its https scheme here; the next test types the bare host, so
        // both forms are covered.
        activity.typeDomain("https://127.0.0.1")

        val webView = activity.loadedPage()
        // An image of the page that fails to load leaves the page as it is.
        shadowOf(webView).webViewClient.onReceivedError(webView, request(server.base + "/logo.png", mainFrame = false), null)
        ShadowLooper.idleMainLooper()
        assertFalse(activity.shown(R.id.error_container))
        val redirect = server.redirectFor(shadowOf(webView).lastLoadedUrl)
        assertTrue(redirect.startsWith("looker://"))
        webView.follow(redirect, redirect = true)

        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("com.valdavio.droid.flows.main.LookerActivity",
            shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun aCodeTheServerRefusesShowsTheSignInErrorWhichTheNextSignInPageDoesNotOpenWith() {
        val activity = landing()
        activity.typeDomain("127.0.0.1")
        // code=stale is a code the server never issued, so the exchange fails.
        activity.loadedPage().follow("looker://login?code=stale", redirect = true)
        waitUntil { activity.shown(R.id.error_container) }
        // The looper is idled and the error checked again, so an error that vanishes right after
        // appearing would fail the test.
        ShadowLooper.idleMainLooper()
        assertTrue(activity.shown(R.id.error_container))
        assertTrue(activity.getString(R.string.web_auth_error_title) in activity.shown())

        activity.click(R.id.back_button)
        activity.enterDomain("127.0.0.1")
        activity.loadedPage()
        ShadowLooper.idleMainLooper()
        // After going back, a fresh sign-in page for the same domain must load with the error
        // container hidden.
        assertFalse(activity.shown(R.id.error_container))
    }

    @Test
    fun anUnreachableDomainThenAServerBelowTheMinimumVersionStopDomainEntry() {
        val activity = landing()
        activity.typeDomain("127.0.0.2")
        waitUntil { activity.shown(R.id.errorText) }
        assertTrue(activity.getString(R.string.invalidDomain) in activity.shown())
        assertFalse(activity.findViewById<View>(R.id.continueButton).isEnabled)

        val release = server.data["release"]
        // 7.14.0 is below what the app accepts; the expected title below names 7.16 as the
        // minimum.
        server.data.addProperty("release", "7.14.0")
        try {
            activity.enterDomain("127.0.0.1")
            waitUntil { activity.shown(R.id.instanceUnavailableLayout) }
        } finally {
            // add rather than addProperty puts back the saved JsonElement as it was.
            server.data.add("release", release)
        }
        // The unavailable layout replaces the main layout, while navigation stays on domain entry.
        assertFalse(activity.shown(R.id.mainLayout))
        assertEquals(activity.getString(R.string.instanceUnavailable, "7.16"), activity.text(R.id.instanceUnavailableTitle))
        assertEquals(R.id.domain_validate_fragment, activity.destination())
    }

    @Test
    fun withoutANetworkDomainEntryCannotContinue() {
        val activity = landing()
        activity.findViewById<View>(R.id.button_primary_action).performClick()
        waitUntil { activity.findViewById<View>(R.id.authEditText) != null }
        val network = activity.getSystemService(ConnectivityManager::class.java).activeNetwork!!
        // Robolectric's ConnectivityManager shadow exposes the registered callbacks, so the test
        // can tell the app the active network was lost and later restored.
        val connectivity = shadowOf(activity.getSystemService(ConnectivityManager::class.java))
        connectivity.networkCallbacks.forEach { it.onLost(network) }
        ShadowLooper.idleMainLooper()
        activity.findViewById<EditText>(R.id.authEditText).setText("127.0.0.1")
        ShadowLooper.idleMainLooper()
        assertFalse(activity.findViewById<View>(R.id.continueButton).isEnabled)

        // With the same text already in place, restoring the network must re-enable Continue
        // without retyping.
        connectivity.networkCallbacks.forEach { it.onAvailable(network) }
        waitUntil { activity.findViewById<View>(R.id.continueButton).isEnabled }
    }

    @Test
    fun aSignInLinkWithNoSignInPendingEndsOnTheLanding() {
        // The link arrives as the launch intent with no sign-in under way, so it must not sign in.
        val activity = launch(Intent(Intent.ACTION_VIEW, Uri.parse("looker://login?code=stale")))
        waitUntil { activity.shown(R.id.button_primary_action) }
        assertEquals(R.id.login_fragment, activity.destination())
    }

    @Test
    fun theLandingsChoicesLeadToDomainEntryAndQrInfo() {
        val activity = landing()
        // The landing hides the action bar; the demo and help pages show it with their own titles.
        assertFalse(activity.supportActionBar!!.isShowing)
        activity.findViewById<View>(R.id.requestDemo_textView).performClick()
        var webView = activity.loadedPage()
        assertEquals(R.id.request_demo, activity.destination())
        assertEquals("https://company.example/demo", shadowOf(webView).lastLoadedUrl)
        assertEquals("Request a demo", activity.supportActionBar!!.title)
        activity.onBackPressed()
        waitUntil { activity.destination() == R.id.login_fragment && activity.findViewById<View>(R.id.button_primary_action) != null }
        activity.findViewById<View>(R.id.button_primary_action).performClick()
        waitUntil { activity.destination() == R.id.domain_validate_fragment }
        activity.onBackPressed()
        waitUntil { activity.destination() == R.id.login_fragment && activity.findViewById<View>(R.id.secondary_action) != null }
        // The looper is idled so the bar's visibility after going back has settled before it is
        // read.
        ShadowLooper.idleMainLooper()
        assertFalse(activity.supportActionBar!!.isShowing)
        activity.findViewById<View>(R.id.secondary_action).performClick()
        waitUntil { activity.destination() == R.id.scan_qr_code_info_fragment }
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportActionBar!!.isShowing)
        assertEquals(activity.getString(R.string.toolbarTitle), activity.supportActionBar!!.title)
        // On the QR info screen, android.R.id.home (the up button) leads to the help page rather
        // than back to the landing.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        webView = activity.loadedPage()
        assertEquals(R.id.get_help, activity.destination())
        assertEquals("https://help.company.example/hc/en-us", shadowOf(webView).lastLoadedUrl)
        assertEquals("Get help", activity.supportActionBar!!.title)
    }

    @Test
    fun domainEntryHelpOpensTheHelpPage() {
        val activity = landing()
        activity.findViewById<View>(R.id.button_primary_action).performClick()
        waitUntil { activity.findViewById<View>(R.id.helpTextView) != null }
        activity.findViewById<View>(R.id.helpTextView).performClick()
        val webView = activity.loadedPage()
        assertEquals(R.id.get_help, activity.destination())
        assertTrue(activity.supportActionBar!!.isShowing)
        assertEquals("Get help", activity.supportActionBar!!.title)
        assertEquals("https://help.company.example/hc/en-us", shadowOf(webView).lastLoadedUrl)
    }
}
