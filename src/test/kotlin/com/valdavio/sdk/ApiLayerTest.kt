/*
 * Runs the SDK's OAuthSession and LookerSDK against one BiServer shared by the whole class. The
 * server is started on its fixed port before the first test and stopped after the last.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import com.valdavio.rtl.AuthToken
import com.valdavio.rtl.OAuthSession
import io.ktor.http.HttpMethod
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import stubs.BiServer

/** The API layer against the stand-in server: web sign-in, typed and byte bodies, refused tokens. */
class ApiLayerTest {
    companion object {
        lateinit var server: BiServer

        @BeforeClass @JvmStatic fun start() { server = BiServer().start() }
        @AfterClass @JvmStatic fun stop() { server.stop() }
    }

    /**
     * client_id and redirect_uri must match an oauth_client_apps record in the server's data, or
     * its authorize step answers 400.
     */
    private fun session() = OAuthSession(ApiSettings {
        mapOf("looker_url" to server.base, "client_id" to "com.valdavio.droid", "redirect_uri" to "looker://login")
    }.apply { baseUrl = server.base })

    @Test
    fun signInPageCodeIsRedeemedThenMeIsRead() {
        val session = session()
        val redirect = server.redirectFor(session.createAuthCodeRequestUrl("api", "")!!)
        val code = URI(redirect).rawQuery.split("&").first { it.startsWith("code=") }.substringAfter("=")
        session.redeemAuthCode(code, session.codeVerifier("com.valdavio.droid"))

        val me = LookerSDK(session).me() as ApiResult.Success
        assertEquals("ada@example.com", me.data.email)
    }

    @Test
    fun byteStreamHelperReturnsTheRawBody() {
        val session = session().apply { setStoredToken(AuthToken(server.issueToken())) }
        val sdk = LookerSDK(session)
        val body = runBlocking { all_users(sdk.client, sdk.request(HttpMethod.Get, "/users/search", mapOf("id" to "2"))) }
        assertTrue(String(body.data).contains("ben@example.com"))
    }

    @Test
    fun unknownTokenGivesTheErrorResult() {
        // A token the server never issued has no expiry entry there, so the me call is answered
        // 401.
        val session = session().apply { setStoredToken(AuthToken("not-a-token")) }
        assertTrue(LookerSDK(session).me() is ApiResult.Error)
    }
}
