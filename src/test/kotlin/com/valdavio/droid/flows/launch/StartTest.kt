/*
 * Starts LaunchActivity under Robolectric with different stored states and checks where the start
 * ends: on the splash, on the landing, or at home in LookerActivity. Credentials are stored
 * through AppStart's storeCredentials and through CredentialsStore. Singletons such as
 * AppInitViewModel, DeepLinkStore and ForceUpdateChecker are taken straight from Koin's
 * GlobalContext so they can be tested without screens. The one test that changes server data sets
 * it back in finally.
 */
package com.valdavio.droid.flows.launch

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.deeplink.DeepLinkItem
import app.deeplink.DeepLinkStore
import appconfig.AppConfig
import com.google.looker.R
import com.valdavio.managermodule.data.credentials.CredentialsStore
import com.valdavio.managermodule.forceUpdate.ForceUpdateChecker
import com.valdavio.managermodule.forceUpdate.ForceUpgradeState
import com.valdavio.managermodule.lookersdk.LookerSDKManager
import com.valdavio.managermodule.model.LookerItemType
import com.valdavio.splash.AppInitViewModel
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppStart

/** The app's start from LaunchActivity: splash, automatic sign-in, and the settings it rests on. */
@RunWith(RobolectricTestRunner::class)
class StartTest : AppStart() {
    /**
     * The ?. makes the check false, rather than a crash, before the landing's button exists.
     */
    private fun LaunchActivity.landingShown() =
        findViewById<View>(R.id.button_primary_action)?.isShown == true

    @Test
    fun withNothingStoredTheSplashLeadsToTheLanding() {
        val activity = launch()
        // This is read straight after launch, before any wait, so the splash must be the first
        // destination.
        assertEquals(R.id.splash_fragment, activity.destination())

        waitUntil { activity.landingShown() }
        // The primary action is a ViewGroup whose first child holds the label.
        val signIn = activity.findViewById<View>(R.id.button_primary_action) as android.view.ViewGroup
        assertEquals("Sign in", (signIn.getChildAt(0) as TextView).text.toString())
        assertEquals(R.id.login_fragment, activity.destination())
        println("First screen: " + activity.shown())
    }

    @Test
    fun storedCredentialsSignInSilentlyAndOpenHome() {
        homeSeen()
        // The token is one the server issued and its expiry is an hour ahead, so the start can use
        // it as it is.
        storeCredentials(server.issueToken(), LocalDateTime.now().plusHours(1))
        val activity = launch()

        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("com.valdavio.droid.flows.main.LookerActivity",
            shadowOf(activity).nextStartedActivity.component?.className)
        // After starting home, the launch activity finishes itself.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRefusedOrExpiredTokenGoesBackToSignIn() {
        // There are two cases: a token the server does not know with a future expiry, and a real
        // token that expired a minute ago. Each must end on the landing without starting home.
        for ((token, expiresAt) in listOf(
            "not-a-token" to LocalDateTime.now().plusHours(1),
            server.issueToken() to LocalDateTime.now().minusMinutes(1)
        )) {
            // The session is cleared between cases so the second launch cannot reuse state from
            // the first.
            LookerSDKManager.clearSession()
            storeCredentials(token, expiresAt)
            val activity = launch()
            waitUntil { activity.landingShown() }
            assertNull(shadowOf(activity).nextStartedActivity)
        }
    }

    @Test
    fun anUnreachableInstanceEndsOnSignInAndSoDoesItsRetry() {
        homeSeen()
        storeCredentials(server.issueToken())
        // Only the stored api_base_url is rewritten, to port 1 on localhost; the rest of the
        // credentials stays as issued.
        CredentialsStore.storeCredentials(CredentialsStore.retrieveCredentials()!!.apply { api_base_url = "https://localhost:1" })
        val activity = launch()
        waitUntil { activity.landingShown() }
        assertTrue(activity.getString(R.string.instance_not_reachable) in activity.shown())

        activity.click(R.id.retry_button)
        // The retry must also end on the landing; waiting for the progress bar to go keeps the
        // check from passing before the retry has finished.
        waitUntil { activity.landingShown() && !activity.shown(R.id.progress_bar) }
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun afterSignOutTheStartOpensTheLandingAtOnce() {
        val app = RuntimeEnvironment.getApplication()
        val signOut = app.getString(R.string.sign_out)
        // The sign-out string serves as both the extra's key and its value; with it the start is
        // on the login fragment at once, checked without any wait.
        val activity = launch(Intent(app, LaunchActivity::class.java).putExtra(signOut, signOut))
        assertEquals(R.id.login_fragment, activity.destination())
    }

    @Test
    fun newUserFlagHoldsUntilHomeMarksItDone() {
        val app = RuntimeEnvironment.getApplication()
        val viewModel = GlobalContext.get().get<AppInitViewModel>()
        assertTrue(viewModel.isNewUser())
        viewModel.markNewUserDone(app)
        assertFalse(viewModel.isNewUser())
    }

    @Test
    fun launchScreenIsSecureAndAsksForNoStorageOnNewAndroid() {
        val activity = launch()
        // FLAG_SECURE on the window keeps its content out of screenshots.
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        // No storage access is required or requested here, yet isStoragePermissionMissing still
        // reports the permission absent until it is granted.
        assertFalse(AppConfig.isStorageAccessRequired())
        assertNull(shadowOf(activity).lastRequestedPermission)
        assertTrue(AppConfig.isStoragePermissionMissing(activity))
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        assertFalse(AppConfig.isStoragePermissionMissing(activity))
    }

    @Test
    fun aDashboardOrLookLinkIsKeptForAfterSignIn() {
        // An https dashboards-next link given at launch is parsed into id 42 and the DASHBOARD
        // type, and its host is kept.
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/dashboards-next/42")))
        val links = GlobalContext.get().get<DeepLinkStore>()
        assertEquals(DeepLinkItem("42", LookerItemType.DASHBOARD), links.getItem())
        assertEquals("localhost", links.getHost())
        // handleDeepLink replaces the kept item; a /looks/ path gives a LOOK.
        links.handleDeepLink("/looks/7", "localhost")
        assertEquals(DeepLinkItem("7", LookerItemType.LOOK), links.getItem())
    }

    @Test
    fun aMinimumVersionAboveTheAppsForcesAnUpdate() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val checker = GlobalContext.get().get<ForceUpdateChecker>()
        assertEquals(ForceUpgradeState.NO_UPGRADE, checker.isForceUpdateNeeded(app, server.base))
        // 1.2 is above the app's version, so the update is forced.
        server.data.addProperty("min_app_version", "1.2")
        try {
            assertEquals(ForceUpgradeState.FORCE_UPGRADE, checker.isForceUpdateNeeded(app, server.base))
            // A minimum that is not all numbers cannot be compared and forces no update.
            server.data.addProperty("min_app_version", "1.2-beta")
            assertEquals(ForceUpgradeState.NO_UPGRADE, checker.isForceUpdateNeeded(app, server.base))
        } finally {
            // The minimum is reset to 1.0.0 rather than to a saved value.
            server.data.addProperty("min_app_version", "1.0.0")
        }
        // An instance that cannot be reached blocks nobody.
        assertEquals(ForceUpgradeState.NO_UPGRADE, checker.isForceUpdateNeeded(app, "https://localhost:1"))
    }
}
