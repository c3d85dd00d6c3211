/*
 * These tests check rules an opened item relies on without any screen: the embed URL's path, which
 * links belong to the signed-in server, and when two item containers count as equal. @Before
 * stores credentials and installs a LookerSDK whose session points at this test's BiServer and
 * holds a token the server issued; @After stops that server. Each test then calls the managers or
 * LookerUiHelper directly.
 */
package com.valdavio.droid.flows.main.visualisations

import android.app.Application
import analytics.RemoteLoggerImpl
import com.valdavio.managermodule.data.credentials.Credentials
import com.valdavio.managermodule.data.credentials.CredentialsStore
import com.valdavio.managermodule.lookersdk.LookerSDKManager
import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.managermodule.model.LookerItemType
import com.valdavio.managermodule.userData.LookerUserManager
import com.valdavio.rtl.AuthToken
import com.valdavio.rtl.OAuthSession
import com.valdavio.sdk.ApiSettings
import com.valdavio.sdk.Dashboard
import com.valdavio.sdk.DashboardBase
import com.valdavio.sdk.Look
import com.valdavio.sdk.LookerSDK
import looker.ui.LookerUiHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.BiServer

/** The rules under an opened item: the preferred viewer picks the embed path; which links are the server's. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ItemRulesTest {
    /**
     * JUnit makes a new instance for each test, so each test has its own server.
     */
    private val server = BiServer().start()

    @Before fun signIn() {
        CredentialsStore.setUp(RuntimeEnvironment.getApplication())
        CredentialsStore.storeCredentials(Credentials(api_base_url = server.base, instance_url = "https://localhost"))
        // The stored token comes from server.issueToken(), so calls made through the SDK carry a
        // token the server has issued.
        LookerSDKManager.sdk = LookerSDK(OAuthSession(ApiSettings { mapOf("looker_url" to server.base) }
            .apply { baseUrl = server.base }).apply { setStoredToken(AuthToken(server.issueToken())) })
    }

    @After fun stop() = server.stop()

    @Test
    fun preferredViewerChoosesTheEmbedPath() {
        val users = LookerUserManager(RemoteLoggerImpl(RuntimeEnvironment.getApplication()), LookerSDKManager)
        // substringBefore("?") drops the query, so only the path is compared.
        fun url(type: LookerItemType, item: Any) = users.getEmbedUrl(LookerItemContainer(type, item)).substringBefore("?")
        assertEquals("${server.base}/login/embed/dashboards-next/1", url(LookerItemType.DASHBOARD, Dashboard(id = "1")))
        // The two Dashboard objects differ only in id, so the choice between dashboards-next and
        // dashboards is made from the id.
        assertEquals("${server.base}/login/embed/dashboards/2", url(LookerItemType.DASHBOARD, Dashboard(id = "2")))
        assertEquals("${server.base}/login/embed/looks/11", url(LookerItemType.LOOK, Look(id = 11)))
    }

    @Test
    fun linksOfTheSignedInServerAreTold() {
        assertTrue(LookerUiHelper.isPathOnInstance("https://localhost/dashboards/2"))
        // A dashboards-next path is still read as a DASHBOARD.
        assertEquals(LookerItemType.DASHBOARD, LookerUiHelper.itemTypeFromPath("https://localhost/dashboards-next/2"))
        assertFalse(LookerUiHelper.isPathOnInstance("https://example.com/sales"))
    }

    @Test
    fun anItemLoadedTwiceIsOneKey() {
        // A favourite's dashboard and the same dashboard as its folder lists it.
        val items = setOf(LookerItemContainer(LookerItemType.DASHBOARD, Dashboard(id = "1", title = "Sales Overview", content_metadata_id = 21, view_count = 4)),
            LookerItemContainer(LookerItemType.DASHBOARD, DashboardBase(id = "1", title = "Sales Overview", content_metadata_id = 21)))
        // A Dashboard and a DashboardBase with different view_count make one set element, so their
        // equals and hashCode must agree across the two classes.
        assertEquals(1, items.size)
    }
}
