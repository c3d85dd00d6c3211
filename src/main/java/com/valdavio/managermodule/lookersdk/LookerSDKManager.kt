/*
 * Builds and holds one shared LookerSDK through one of three flows: test credentials on a plain
 * AuthSession, an instance login that returns an OAuth authorization URL, or a token login that
 * redeems a code or one-time token, or restores a stored token, on an OAuthSession. Each flow
 * first calls createApiSettings, which stores the credentials and test flag in this object.
 * LKApiSettings.readConfig reads both back, so the most recent call decides the config.
 * loginWithToken reuses the session left by loginInstance, and clearSession drops it.
 */
package com.valdavio.managermodule.lookersdk

import android.content.Context
import com.valdavio.managermodule.data.credentials.Credentials
import com.valdavio.managermodule.data.credentials.TestCredentials
import com.valdavio.rtl.AuthSession
import com.valdavio.rtl.OAuthSession
import com.valdavio.rtl.Transport
import com.valdavio.sdk.ApiSettings
import com.valdavio.sdk.LookerSDK
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

object LookerSDKManager : SessionManager {

    /**
     * Set only by initTestSdk or loginWithToken; reading it earlier throws, so check
     * isSdkInitialized first.
     */
    override lateinit var sdk: LookerSDK
    private lateinit var credentials: Credentials
    /**
     * Read through isTestAuthentication by LKApiSettings to pick which config map to return.
     */
    private var testAuthentication = false

    /**
     * Kept between loginInstance and loginWithToken so the code can be redeemed on the session
     * that produced the URL.
     */
    private var oAuthSession: OAuthSession? = null

    override val authSession: AuthSession?
        get() = oAuthSession

    override val isSdkInitialized: Boolean
        get() = ::sdk.isInitialized

    override fun initTestSdk(context: Context, credentials: TestCredentials) {
        val apiSettings = createApiSettings(
            context,
            credentials,
            AuthenticationType.TEST_AUTHENTICATION
        )
        // Throws if the test credentials have no API base URL; apiVersion is overridden only when
        // given.
        apiSettings.baseUrl = credentials.api_base_url!!
        credentials.apiVersion?.let { apiSettings.apiVersion = it }
        val authSession = AuthSession(apiSettings, Transport(apiSettings))
        this@LookerSDKManager.sdk = LookerSDK(authSession)
    }

    @ExperimentalUnsignedTypes
    override fun loginInstance(context: Context, credentials: Credentials): String {
        val apiSettings =
            createApiSettings(context, credentials, AuthenticationType.INSTANCE_AUTHENTICATION)
        credentials.api_base_url?.let { apiSettings.baseUrl = it }

        val session = OAuthSession(apiSettings, Transport(apiSettings))
        // Stored before returning the URL so a later loginWithToken finds this session instead of
        // creating a new one.
        oAuthSession = session
        return session.createAuthCodeRequestUrl(
            "api",
            ""
        )!!
    }

    @ExperimentalUnsignedTypes
    override fun loginWithToken(
        context: Context,
        credentials: Credentials,
        library: Boolean,
    ) {
        // Builds a QR-flow session only when loginInstance has not left one.
        if (oAuthSession == null) {
            val apiSettings = createApiSettings(context, credentials, AuthenticationType.QR_AUTHENTICATION)
            credentials.api_base_url?.let { apiSettings.baseUrl = it }

            oAuthSession = OAuthSession(apiSettings, Transport(apiSettings))
        }
        // With no stored token, androidOtpToken is redeemed as an auth code with the session's
        // verifier when library is true, otherwise as a one-time token; if it is also null nothing
        // is redeemed but the SDK is still built.
        if (credentials.authToken == null) {
            credentials.androidOtpToken?.let {
                if (library) {
                    oAuthSession?.redeemAuthCode(
                        it,
                        oAuthSession?.codeVerifier("com.valdavio.droid")
                    )
                } else {
                    oAuthSession?.redeemOneTimeToken(it)
                }
            }
        } else {
            val authToken = credentials.authToken
            // Strip line breaks from the stored access token
            authToken?.setAccessToken(authToken.accessToken()?.replace("\n", ""))
            if (authToken != null) {
                // expiresAt must be an ISO date-time string, or parse throws.
                authToken.setExpiresAt(
                    LocalDateTime.parse(
                        credentials.expiresAt,
                        DateTimeFormatter.ISO_DATE_TIME
                    )
                )
            }
            oAuthSession?.setStoredToken(authToken!!)
        }
        // Replaces any SDK built earlier with one backed by the OAuth session.
        sdk = LookerSDK(oAuthSession ?: throw UninitializedPropertyAccessException())
    }

    /**
     * Only the session is dropped; sdk stays set, so isSdkInitialized remains true and the next
     * loginWithToken creates a new session.
     */
    override fun clearSession() {
        oAuthSession = null
    }

    fun createApiSettings(
        context: Context,
        credentials: Credentials,
        authenticationType: AuthenticationType,
    ): ApiSettings {
        // Shared state: the credentials from the last call are the ones readConfig uses.
        this.credentials = credentials
        // For the non-test flows, the caller's clientId and redirect_uri are overwritten in place.
        if (authenticationType != AuthenticationType.TEST_AUTHENTICATION) {
            credentials.clientId = "com.valdavio.droid"
            credentials.redirect_uri = "looker://login"
        }
        when (authenticationType) {
            AuthenticationType.QR_AUTHENTICATION, AuthenticationType.INSTANCE_AUTHENTICATION -> testAuthentication =
                false
            AuthenticationType.TEST_AUTHENTICATION -> testAuthentication = true
        }
        return LKApiSettings()
    }

    class LKApiSettings : ApiSettings({ hashMapOf() }) {
        override fun readConfig(): Map<String, String> {
            return if (isTestAuthentication()) {
                // The test flag is set only through initTestSdk, which passes TestCredentials, so
                // this cast matches that flow.
                val credentials = credentials as TestCredentials
                mapOf(
                    "base_url" to baseUrl,
                    "headers" to headers.toString(),
                    "client_id" to credentials.clientId!!,
                    "client_secret" to credentials.clientSecret!!
                )
            } else mapOf(
                "looker_url" to credentials.instance_url!!,
                "base_url" to credentials.api_base_url!!,
                "api_base_url" to credentials.api_base_url!!,
                "instance_url" to credentials.instance_url!!,
                "android" to credentials.androidOtpToken.orEmpty(),
                "client_id" to credentials.clientId!!,
                "redirect_uri" to credentials.redirect_uri!!
            )
        }
    }

    fun isTestAuthentication() = testAuthentication
}
