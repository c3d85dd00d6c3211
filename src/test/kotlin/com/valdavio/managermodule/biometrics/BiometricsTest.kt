package com.valdavio.managermodule.biometrics

import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import androidx.navigation.Navigation
import com.google.looker.R
import com.valdavio.droid.flows.launch.LaunchActivity
import com.valdavio.managermodule.data.credentials.CredentialsStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowLooper
import testing.AppStart

/** Biometric sign-in when the server asks for it: a miss falls back to the sign-in screen, a match signs in. */
@RunWith(RobolectricTestRunner::class)
class BiometricsTest : AppStart() {
    // A device with a biometric enrolled, a user who turned biometric sign-in on, a server that asks for it.
    private fun promptAtLaunch(): LaunchActivity {
        val activity = launch()
        Shadow.extract<ShadowBiometricManager>(activity.getSystemService(BiometricManager::class.java)).apply {
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        server.data["mobile_settings"].asJsonObject.addProperty("mobile_force_authentication", true)
        homeSeen()
        storeCredentials(server.issueToken())
        CredentialsStore.setBiometricsEnabled(true)
        waitUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }
        return activity
    }

    // One test: the prompt is the device's, one per process, and a second test's start would wake the first's screens.
    @Test
    fun aCancelledPromptFallsBackToSignInWhoseBiometricsButtonPromptsAgainUntilAMatchSignsIn() {
        val activity = promptAtLaunch()
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled")
        waitUntil { activity.destination() == R.id.login_fragment && activity.shown(R.id.button_biometrics) }

        activity.click(R.id.button_biometrics)
        waitUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }
        val before = server.requests.size
        ShadowBiometricPrompt.failCurrentSessionOnce()
        ShadowLooper.idleMainLooper()
        // A rejected finger sends nobody anywhere: no second sign-in screen over the first.
        assertNotEquals(R.id.login_fragment, activity.navController().previousBackStackEntry?.destination?.id)
        assertEquals(before, server.requests.size)
        assertNull(shadowOf(activity).peekNextStartedActivity())

        // The prompt stays open after a rejected finger; a match signs in with the stored credentials.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("com.valdavio.droid.flows.main.LookerActivity", shadowOf(activity).nextStartedActivity.component?.className)
    }

    private fun LaunchActivity.navController() = Navigation.findNavController(this, R.id.navHostFragment)
}
