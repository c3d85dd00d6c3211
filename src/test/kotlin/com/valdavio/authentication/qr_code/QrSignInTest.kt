package com.valdavio.authentication.qr_code

import android.Manifest
import android.content.DialogInterface
import androidx.navigation.Navigation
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import testing.AppStart

/** Signing in by scanning the QR code the server shows, and the codes the scan screen refuses. */
@RunWith(RobolectricTestRunner::class)
class QrSignInTest : AppStart() {
    private fun LaunchActivity.destination() =
        Navigation.findNavController(this, R.id.navHostFragment).currentDestination?.id

    // Landing > QR info > camera enabled > the scan screen, whose barcode reader the test hands codes.
    private fun scanScreen(): Pair<LaunchActivity, BarcodeReaderFragment> {
        val activity = launch()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        activity.click(R.id.secondary_action)
        activity.click(R.id.enableCameraButton)
        waitUntil { activity.destination() == R.id.scan_qr_code_fragment }
        var reader: BarcodeReaderFragment? = null
        waitUntil {
            reader = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)?.childFragmentManager
                ?.primaryNavigationFragment?.childFragmentManager?.findFragmentById(R.id.barcode_fragment) as? BarcodeReaderFragment
            reader?.isResumed == true
        }
        return activity to reader!!
    }

    @Test
    fun aScannedCodeIsRedeemedOnTheServerAndOpensHome() {
        homeSeen()
        val (activity, reader) = scanScreen()
        reader.scan(server.qrPayload())

        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("com.valdavio.droid.flows.main.LookerActivity", shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(server.requests.any { it.startsWith("POST /api/token") })
        assertTrue(server.requests.any { it.startsWith("GET /api/4.0/me") })
        assertEquals(server.base, CredentialsStore.retrieveCredentials()?.instance_url)
    }

    @Test
    fun anExpiredCodeShowsItsErrorAndRedeemsNothing() {
        val (activity, reader) = scanScreen()
        val code = JsonParser.parseString(server.qrPayload()).asJsonObject
        code.addProperty("timestamp", "2020-01-01T00:00:00.000Z")
        reader.scan(code.toString())

        waitUntil { activity.shown(R.id.qr_error_layout) }
        assertEquals(activity.getString(R.string.error_qr_time_expired_title), activity.text(R.id.error_title))
        assertFalse(server.requests.any { it.startsWith("POST /api/token") })
    }

    @Test
    fun severalCodesOrPlainTextReachNoServer() {
        val (activity, reader) = scanScreen()
        val before = server.requests.size
        reader.scan(server.qrPayload(), server.qrPayload())
        waitUntil { activity.getString(R.string.error_multiple_qr_codes) in activity.shown() }
        assertTrue(reader.isScanning)

        reader.scan("hello")
        waitUntil { !reader.isScanning && activity.shown(R.id.progress_bar) }
        ShadowLooper.idleMainLooper()
        assertEquals(before, server.requests.size)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aRequiredAppUpdateShowsTheUpdateDialogInsteadOfSigningIn() {
        val minimum = server.data["min_app_version"]
        server.data.addProperty("min_app_version", "99")
        try {
            val (activity, reader) = scanScreen()
            reader.scan(server.qrPayload())
            waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertEquals(activity.getString(R.string.force_update_required), shadowOf(dialog).title)
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            waitUntil { reader.isScanning && !activity.shown(R.id.progress_bar) }
            assertFalse(server.requests.any { it.startsWith("POST /api/token") })
        } finally {
            server.data.add("min_app_version", minimum)
        }
    }
}
