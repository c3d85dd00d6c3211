/*
 * Starts LaunchActivity with a stored token and without homeSeen, so onboarding shows, and walks
 * its three pages. On each page the ViewPager2 and its SpringDotsIndicator must agree on the
 * index, and only the last page shows the start button and privacy text. Start must open
 * LookerActivity, which is built from the started intent so its bottom navigation can be checked,
 * and must clear the new-user flag.
 */
package com.valdavio.droid.flows.launch.onboarding

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.looker.R
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import com.valdavio.droid.flows.main.LookerActivity
import com.valdavio.splash.AppInitViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppStart

/** A signed-in user who has not reached home yet sees the onboarding pages first. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest : AppStart() {
    @Test
    fun aNewUserPagesThroughOnboardingToHomeAndIsNewNoMore() {
        storeCredentials(server.issueToken())
        val activity = launch()
        waitUntil { activity.shown(R.id.intro_view_pager) }
        val pager = activity.findViewById<ViewPager2>(R.id.intro_view_pager)
        val dots = activity.findViewById<SpringDotsIndicator>(R.id.spring_dots_indicator)
        // The indicator counts three pages through the pager it is attached to.
        assertEquals(3, dots.pager?.count)

        val headlines = listOf(R.string.headline_1, R.string.headline_2, R.string.headline_3)
        for ((page, headline) in headlines.withIndex()) {
            // The wait needs both the page index and that page's headline on screen.
            waitUntil { pager.currentItem == page && activity.getString(headline) in activity.shown() }
            assertEquals(page, dots.pager?.currentItem)
            assertEquals(page == 2, activity.shown(R.id.start_button) && activity.shown(R.id.privacy_text))
            // Next is clicked on pages 0 and 1 only; on page 2 the start button takes over.
            if (page < 2) activity.click(R.id.next_button)
        }
        assertFalse(activity.shown(R.id.next_button))
        assertTrue(activity.getString(R.string.privacy_policy_link) in activity.text(R.id.privacy_text))

        activity.click(R.id.start_button)
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // The shadow only records the started intent, so Robolectric builds home from it to check
        // the real screen.
        val home = Robolectric.buildActivity(LookerActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertTrue(home.findViewById<View>(R.id.nav_view).isShown)
        assertFalse(GlobalContext.get().get<AppInitViewModel>().isNewUser())
    }
}
