/*
 * Signs a user in through the server's web page with a PKCE code challenge, or with a one-time
 * token, and keeps the token it gets back. createAuthCodeRequestUrl must run first so that
 * codeVerifier can return the verifier that redeemAuthCode sends. getToken throws until a token
 * has been redeemed or stored.
 */
package com.valdavio.rtl

import com.valdavio.sdk.ApiSettings
import io.ktor.http.formUrlEncode
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64

/** Web sign-in: the server's sign-in page URL, then the returned code (or a QR one-time token) for a token. */
class OAuthSession(apiSettings: ApiSettings, transport: Transport = Transport(apiSettings)) :
    AuthSession(apiSettings, transport) {
    /**
     * Keyed by client id, so a second sign-in URL replaces the first one's verifier.
     */
    private val codeVerifiers = mutableMapOf<String, String>()

    /** The sign-in page URL; its code challenge is kept (by client id) to redeem the code with. */
    fun createAuthCodeRequestUrl(scope: String, state: String): String? {
        val config = apiSettings.readConfig()
        val clientId = config["client_id"] ?: return null
        // 32 random bytes encode to 43 characters: 44 with one padding sign, which is dropped.
        val verifier = base64(ByteArray(32).also { SecureRandom().nextBytes(it) })
        codeVerifiers[clientId] = verifier
        val challenge = base64(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
        return "${config["looker_url"]}/auth?" + listOf(
            "response_type" to "code", "client_id" to clientId, "redirect_uri" to config["redirect_uri"],
            "scope" to scope, "state" to state, "code_challenge_method" to "S256", "code_challenge" to challenge
        ).formUrlEncode()
    }

    fun codeVerifier(clientId: String): String? = codeVerifiers[clientId]

    fun redeemAuthCode(authCode: String, codeVerifier: String?): AuthToken = redeem(
        "authorization_code", mapOf("code" to authCode, "code_verifier" to codeVerifier)
    )

    fun redeemOneTimeToken(token: String): AuthToken = redeem("one_time_token", mapOf("token" to token))

    fun setStoredToken(token: AuthToken) { authToken = token }

    override fun login(): AuthToken = throw Error("Not signed in")

    /**
     * On duplicate keys the later map wins, so grant, client id and redirect URI override form
     * entries. Null values are left out. A failed post throws before authToken changes.
     */
    private fun redeem(grantType: String, form: Map<String, String?>): AuthToken {
        val config = apiSettings.readConfig()
        return transport.token(
            "${apiSettings.baseUrl}/api/token",
            form + mapOf("grant_type" to grantType, "client_id" to config["client_id"], "redirect_uri" to config["redirect_uri"])
        ).also { authToken = it }
    }

    private fun base64(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
}
