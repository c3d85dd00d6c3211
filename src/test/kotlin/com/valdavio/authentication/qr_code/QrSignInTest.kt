/*
 * Drives LaunchActivity under Robolectric to the QR scan screen, hands the barcode reader fragment
 * text as if it had been scanned, and checks the outcome against AppStart's test server.
 * scanScreen grants the camera, clicks through the info screen and waits for the nested reader
 * fragment to resume. scanAgain backs out of an error and re-enters through scanScreen on the same
 * activity. Tests that change server.data restore it in finally, so a failing assertion does not
 * leave the change in place.
 */
package com.valdavio.authentication.qr_code

import android.Manifest
import android.content.DialogInterface
import android.hardware.biometrics.BiometricManager
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonParser
import com.google.looker.R
import com.notbytes.barcode_reader.BarcodeReaderFragment
import com.valdavio.droid.flows.launch.LaunchActivity
import com.valdavio.managermodule.data.credentials.CredentialsStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testing.AppStart

/** Signing in by scanning the QR code the server shows, and the codes the scan screen refuses. */
@RunWith(RobolectricTestRunner::class)
class QrSignInTest : AppStart() {
    // Landing > QR info > camera enabled > the scan screen, whose barcode reader the test hands codes.
    private fun scanScreen(activity: LaunchActivity = launch()): Pair<LaunchActivity, BarcodeReaderFragment> {
        // The camera permission is granted before the enable-camera click, so the path to the scan
        // screen does not hinge on a permission dialog.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        activity.click(R.id.secondary_action)
        activity.click(R.id.enableCameraButton)
        waitUntil { activity.destination() == R.id.scan_qr_code_fragment }
        var reader: BarcodeReaderFragment? = null
        // The reader sits in the child manager of the nav host's primary fragment and may not
        // exist yet, so the lookup repeats inside the wait until it finds a resumed reader.
        waitUntil {
            reader = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)?.childFragmentManager
                ?.primaryNavigationFragment?.childFragmentManager?.findFragmentById(R.id.barcode_fragment) as? BarcodeReaderFragment
            reader?.isResumed == true
        }
        // The !! holds because the wait only ends once reader?.isResumed is true.
        return activity to reader!!
    }

    @Test
    fun aScannedCodeIsRedeemedOnTheServerAndOpensHome() {
        homeSeen()
        val (activity, reader) = scanScreen()
        // The payload comes from the test server itself, so the token exchange can redeem it.
        reader.scan(server.qrPayload())

        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // Success takes four things: LookerActivity is started, the code is exchanged at
        // /api/token, the user is fetched from /api/4.0/me, and the stored credentials point at
        // this server's base URL.
        assertEquals("com.valdavio.droid.flows.main.LookerActivity", shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(server.requests.any { it.startsWith("POST /api/token") })
        assertTrue(server.requests.any { it.startsWith("GET /api/4.0/me") })
        assertEquals(server.base, CredentialsStore.retrieveCredentials()?.instance_url)
    }

    // Back from the scan screen's error to the landing, and in again.
    private fun LaunchActivity.scanAgain(): BarcodeReaderFragment {
        // It takes two presses to get from the error back to the landing; scanScreen then
        // re-enters with this activity instead of a new launch.
        onBackPressed()
        onBackPressed()
        return scanScreen(this).second
    }

    @Test
    fun anExpiredCodeRedeemsNothingAndOneTheServerRefusesShowTheirErrors() {
        val (activity, reader) = scanScreen()
        // The request count is taken once, before both scans, so later checks look only at
        // requests made after this point.
        val before = server.requests.size
        val code = JsonParser.parseString(server.qrPayload()).asJsonObject
        // A 2020 timestamp lies far outside the window, so the code must be refused before any
        // token request.
        code.addProperty("timestamp", "2020-01-01T00:00:00.000Z")
        reader.scan(code.toString())

        waitUntil { activity.shown(R.id.qr_error_layout) }
        assertEquals(activity.getString(R.string.error_qr_time_expired_title), activity.text(R.id.error_title))
        assertFalse(server.requests.drop(before).any { it.startsWith("POST /api/token") })

        // Changing only the android field keeps the code well formed and fresh, so this time the
        // token request is made and the server refuses it.
        val refused = JsonParser.parseString(server.qrPayload()).asJsonObject.apply { addProperty("android", "unknown") }
        activity.scanAgain().scan(refused.toString())
        // Waiting for the progress bar to go as well means the failed redemption has finished, not
        // just that the error layout is up.
        waitUntil { activity.shown(R.id.qr_error_layout) && !activity.shown(R.id.progress_bar) }
        assertEquals(activity.getString(R.string.qr_error_title), activity.text(R.id.error_title))
        // The earlier check showed the expired code made no token request, so the one found here
        // comes from the refused code.
        assertTrue(server.requests.drop(before).any { it.startsWith("POST /api/token") })
    }

    @Test
    fun severalCodesOrTextThatIsNoSignInCodeReachNoServer() {
        val (activity, reader) = scanScreen()
        val before = server.requests.size
        // Two payloads in one scan stand for several codes in view at once.
        reader.scan(server.qrPayload(), server.qrPayload())
        waitUntil { activity.getString(R.string.error_multiple_qr_codes) in activity.shown() }
        // Several codes leave the reader scanning; the single bad texts below open the error
        // layout instead.
        assertTrue(reader.isScanning)

        for ((i, text) in listOf("hello", "my android phone").withIndex()) {
            // In again after the first error, the scan screen starts clean.
            val scanner = if (i == 0) reader else activity.scanAgain()
            // This is checked before each scan, so an error layout left from the previous pass
            // cannot satisfy the wait that follows.
            assertFalse(activity.shown(R.id.qr_error_layout))
            scanner.scan(text)
            waitUntil { activity.shown(R.id.qr_error_layout) }
            assertEquals(activity.getString(R.string.error_qr_not_looker_title), activity.text(R.id.error_title))
            assertFalse(activity.shown(R.id.progress_bar))
        }
        // Neither the multiple codes nor the two texts sent any request or started an activity.
        assertEquals(before, server.requests.size)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    // A stored sign-in on a server that forces biometrics the user has not turned on falls back to sign-in.
    // There, on a device with none enrolled, a new user's code asks to enable and to set up biometrics;
    // onboarding waits for both answers.
    @Test
    fun withForcedBiometricsOffTheStartFallsBackToSignInWhoseCodeOnboardsAfterBothBiometricDialogs() {
        server.data["mobile_settings"].asJsonObject.addProperty("mobile_force_authentication", true)
        storeCredentials(server.issueToken())
        try {
            val (activity, reader) = scanScreen()
            Shadow.extract<ShadowBiometricManager>(activity.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
            reader.scan(server.qrPayload())
            // The destructuring below takes the dialogs in the order they were shown, enable first
            // and set-up second.
            waitUntil { ShadowDialog.getShownDialogs().count { it.isShowing } == 2 }
            val (enable, setup) = ShadowDialog.getShownDialogs().map { it as AlertDialog }
            enable.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            ShadowLooper.idleMainLooper()
            // The looper is idled first so any navigation caused by the first answer has run
            // before the destination is read.
            assertEquals(R.id.scan_qr_code_fragment, activity.destination())
            setup.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            waitUntil { activity.destination() == R.id.onboarding_fragment }
        } finally {
            server.data["mobile_settings"].asJsonObject.addProperty("mobile_force_authentication", false)
        }
    }

    @Test
    fun aRequiredAppUpdateShowsTheUpdateDialogInsteadOfSigningIn() {
        // The current minimum is kept as a JsonElement and put back with add in finally.
        val minimum = server.data["min_app_version"]
        // 99 is above the app's own version, so the check demands an update.
        server.data.addProperty("min_app_version", "99")
        try {
            val (activity, reader) = scanScreen()
            val before = server.requests.size
            reader.scan(server.qrPayload())
            waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertEquals(activity.getString(R.string.force_update_required), shadowOf(dialog).title)
            // Declining the update dialog must return to scanning, with no spinner and no token
            // request made.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            waitUntil { reader.isScanning && !activity.shown(R.id.progress_bar) }
            assertFalse(server.requests.drop(before).any { it.startsWith("POST /api/token") })
        } finally {
            server.data.add("min_app_version", minimum)
        }
    }
}
