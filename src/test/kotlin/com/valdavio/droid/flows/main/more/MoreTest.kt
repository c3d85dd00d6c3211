/*
 * These tests open the More tab through more() and check its texts, the profile, the legal pages
 * and sign-out. The legal test enters privacy options once and pops back to it after each row. The
 * sign-out test checks three things in order: the server drops the token, the started
 * LaunchActivity lands on login, and a fresh launch() starts nothing more.
 */
package com.valdavio.droid.flows.main.more

import android.view.View
import androidx.navigation.Navigation
import com.google.looker.R
import com.valdavio.droid.flows.launch.LaunchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppStart

/** The More tab of a signed-in start: host and version, profile, legal pages, sign out. */
@RunWith(RobolectricTestRunner::class)
class MoreTest : AppStart() {
    @Test
    fun moreShowsTheServersHostAndTheAppsVersion() {
        val looker = more()
        assertEquals(looker.getString(R.string.more), looker.supportActionBar?.title)
        // "localhost" is the host of the test server's URL.
        assertEquals("localhost", looker.text(R.id.userNameText))
        assertEquals("Version 1.0.0", looker.text(R.id.versionText))
    }

    @Test
    fun profileShowsTheUsersNameEmailAndTimeZone() {
        val looker = more()
        looker.click(R.id.userProfileItem)
        waitUntil { looker.shown(R.id.displayNameText) && looker.text(R.id.timeZoneText).isNotEmpty() }
        assertEquals("Ada Rossi", looker.text(R.id.displayNameText))
        assertEquals("ada@example.com", looker.text(R.id.emailText))
        assertEquals("Europe - Rome", looker.text(R.id.timeZoneText))
    }

    @Test
    fun eachLegalRowLoadsItsPage() {
        val looker = more()
        val nav = Navigation.findNavController(looker, R.id.nav_host_fragment)
        // Opens the privacy options screen that holds all three legal rows.
        looker.click(R.id.privacyItem)
        for ((row, url, title) in listOf(
            Triple(R.id.termsItem, "https://company.example/terms", "Terms of use"),
            Triple(R.id.privacyItem, "https://company.example/privacy", "Privacy policy"),
            Triple(R.id.licensingItem, "https://company.example/trust-center/legal/notices-and-acknowledgements", "Licensing information")
        )) {
            waitUntil { nav.currentDestination?.id == R.id.privacy_options }
            looker.click(row)
            // loadedPage() is read through its Robolectric shadow for the last URL given to it.
            assertEquals(url, shadowOf(looker.loadedPage()).lastLoadedUrl)
            assertEquals(title, looker.supportActionBar?.title)
            // Popping returns to privacy_options for the next row, which the next round's wait
            // checks.
            nav.popBackStack()
        }
    }

    @Test
    fun signOutEndsTheSessionAndLandsOnSignIn() {
        val looker = more()
        looker.click(R.id.signOutItem)
        waitUntil { shadowOf(looker).peekNextStartedActivity() != null }
        // The server no longer holds the session token.
        assertFalse(server.tokens.containsKey(token))

        // Builds LaunchActivity from the intent sign-out started and drives it through setup, so
        // its navigation graph has a current destination.
        val signIn = Robolectric.buildActivity(LaunchActivity::class.java, shadowOf(looker).nextStartedActivity).setup().get()
        assertEquals(R.id.login_fragment, Navigation.findNavController(signIn, R.id.navHostFragment).currentDestination?.id)

        // A later start finds nothing to sign in with.
        val later = launch()
        waitUntil { later.findViewById<View>(R.id.button_primary_action)?.isShown == true }
        // No activity is started, so the later start doesn't go past sign-in.
        assertNull(shadowOf(later).nextStartedActivity)
    }
}
