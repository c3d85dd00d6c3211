/*
 * Validates a server domain and signs users in through a session manager, using credentials
 * scanned from a QR code, a bundled test file or a stored cache. requestServerInfo probes two
 * versions endpoints at once, and the first usable reply decides the outcome. That reply stores
 * the API URL that later sign-ins read back from CredentialsStore. updateUser runs the chain
 * parse, probe, signInWithQrCredentials, setupAuthentication and loginUser, and loginUser
 * re-checks the server before fetching the user and persisting credentials. Shared mutable state
 * (returningUser, versionVerified, urlChecks, the OkHttp client) links these steps, and
 * clearSession resets them.
 */
package com.valdavio.managermodule.authentication

import analytics.RemoteLogger
import android.content.Context
import android.webkit.CookieManager
import callbacks.AuthStateListener
import callbacks.DomainValidationCallback
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.looker.R
import com.valdavio.analytics.data.ErrorCode
import com.valdavio.analytics.data.PerformanceType
import com.valdavio.managermodule.data.credentials.Credentials
import com.valdavio.managermodule.data.credentials.CredentialsStore
import com.valdavio.managermodule.data.credentials.TestCredentials
import com.valdavio.managermodule.lookersdk.AuthenticationType
import com.valdavio.managermodule.lookersdk.SessionManager
import com.valdavio.managermodule.model.ResponseState
import com.valdavio.managermodule.model.UserAuthenticationState
import com.valdavio.managermodule.userData.UserManager
import com.valdavio.rtl.AuthSession
import analytics.model.AnalyticsError
import analytics.model.PerformanceTrace
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import app.preferences.PreferenceStore
import app.util.TimestampUtils
import app.util.UrlUtils
import java.io.FileNotFoundException
import java.time.format.DateTimeFormatter

/**
 * This class is responsible for looker authentication and management of user sessions.
 * It provides authentication methods for QR code, test and SSO login.
 * It handles session management and provides logout and sign in functionalities, it also fetches user data.
 */

class LookerAuthManager internal constructor(
    private val analytics: RemoteLogger,
    private val lookerSDKManager: SessionManager,
    private val persistenceManager: PreferenceStore,
    private val userManagerContract: UserManager
) : Authenticator {

    /**
     * Raw scanned text saved by storeSession and parsed later by updateUser, which requires it to
     * be non-null.
     */
    private var pendingDomainUrl: String? = null
    /**
     * True unless the newUser preference is set; it is used as the showWelcomePage flag on QR and
     * cached sign-ins.
     */
    var returningUser = false
        private set

    /**
     * Set only by parseVersionInfo and never reset, so it holds the last version that was parsed.
     */
    private var lookerVersion: String? = null
    /**
     * Cleared at the start of each requestServerInfo so an earlier server's value cannot be stored
     * for a new domain.
     */
    private var apiServerUrl: String? = null
    /**
     * Set by whichever probe decides the outcome; later probe results then neither report nor
     * override it.
     */
    @Volatile
    private var versionVerified = false

    /**
     * A single client is shared so cancelPendingCalls can stop the other probe through its
     * dispatcher.
     */
    private val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().build()
    }

    /**
     * Maps each probe URL to whether that probe has finished; false means its result is still
     * outstanding.
     */
    private val urlChecks = HashMap<String, Boolean>()
    /**
     * True while any registered probe has not yet reported back.
     */
    private fun hasPendingUrlChecks() = urlChecks.filter { !it.value }.isNotEmpty()

    /**
     * The request runs outside the lock, so both probes wait on the network in parallel and only
     * their handling is serialized on this instance.
     */
    private fun probeUrl(url: String, listener: (ResponseState) -> Unit) {
        val response = executeVersionRequest(url)
        synchronized(this) {
            // Marks this probe finished before any failure check, so notifyFailure counts it as no
            // longer pending.
            urlChecks[url] = true
            // A null response means the request threw, for example because cancelPendingCalls
            // stopped it after the other probe succeeded; notifyFailure then stays silent because
            // versionVerified is already true.
            if (versionVerified || response == null) {
                response?.close()
                notifyFailure(listener)
            } else {
                onVersionResponse(response, listener)
            }
        }
    }

    /**
     * Locks the same monitor as probeUrl's synchronized block, which already holds it, so the
     * nested call reenters instead of blocking.
     */
    @Synchronized
    private fun onVersionResponse(
        response: Response, listener: (ResponseState) -> Unit
    ) {
        // A second probe that arrives after the first decided the outcome is dropped here.
        if (versionVerified) return
        if (response.isSuccessful && parseVersionInfo(response)) {
            lookerVersion?.let {
                if (isVersionSupported()) {
                    val url = apiServerUrl

                    url?.takeUnless { it.isEmpty() }?.let {
                        CredentialsStore.storeVersionsAPIUrl(it)
                    } ?: run {
                        val defaultUrl = response.request.url.toString()
                            .replace("/versions", "")
                        CredentialsStore.storeVersionsAPIUrl(defaultUrl)
                    }

                    // Set before cancelling the other call, so that call's null response is
                    // ignored instead of reported as FAILURE.
                    versionVerified = true
                    cancelPendingCalls()
                    listener(ResponseState.SUCCESS)
                } else {
                    // Also marks the instance as verified, so the other probe cannot follow with
                    // SUCCESS or FAILURE after INVALID_INSTANCE_VERSION.
                    versionVerified = true
                    listener(ResponseState.INVALID_INSTANCE_VERSION)
                }
            } ?: notifyFailure(listener)
        } else {
            // The response is closed only on this path; the success paths consume the body in
            // parseVersionInfo.
            response.close()
            notifyFailure(listener)
        }
    }

    /**
     * FAILURE is passed on only once no URL in urlChecks is still false and none verified the
     * instance. probeUrl marks its own URL true before calling this, so only the last probe reports.
     */
    private fun notifyFailure(listener: (ResponseState) -> Unit) {
        if (!hasPendingUrlChecks() && !versionVerified) listener(ResponseState.FAILURE)
    }

    /**
     * Test sign-in skips the server check that loginUser does and treats a fetched current user as
     * proof of success. The cast requires userData to be TestCredentials.
     */
    private fun storeTestingCredentials(
        context: Context,
        userData: Credentials,
        callback: AuthStateListener,
        showWelcomePage: Boolean
    ) {
        // Runs on the default dispatcher; only the callback and credential storage switch to the
        // main thread.
        GlobalScope.launch {
            lookerSDKManager.initTestSdk(context, userData as TestCredentials)
            userManagerContract.fetchLookerUser()

            withContext(Dispatchers.Main) {
                if (userManagerContract.getCurrentUser() != null) {
                    // Test credentials reuse their API base URL as the instance URL before they
                    // are persisted.
                    userData.instance_url = userData.api_base_url
                    CredentialsStore.storeCredentials(userData)
                    callback.onLoginSuccess(showWelcomePage)
                } else {
                    callback.onNoStoredCredentials()
                }
            }
        }
    }

    /**
     * The session is cleared before the error is reported, so listeners never see a
     * half-authenticated state.
     */
    fun onSignInError(signInCallback: AuthStateListener) {
        logout2()
        signInCallback.onAuthError(UserAuthenticationState.AUTH_ERROR)
    }

    /**
     * Entry point after a successful server probe. It rejects expired codes, then logs in with the
     * API URL that the probe stored.
     */
    fun signInWithQrCredentials(
        context: Context,
        credentials: Credentials,
        signInCallback: AuthStateListener
    ) {
        if (isTimestampExpired(credentials)) {
            signInCallback.onAuthError(UserAuthenticationState.INVALID_QR_ERROR_TIME_EXPIRED)
            return
        }
        // A missing newUser flag defaults to false, so returningUser becomes true.
        returningUser = !persistenceManager.getBoolean(context.getString(R.string.newUser), false)!!
        // Replaces the URL from the QR code with the one onVersionResponse saved, which may carry
        // the :19999 port.
        credentials.api_base_url = CredentialsStore.retrieveVersionsAPIUrl().toString()

        setupAuthentication(context, credentials, true, object : AuthCallback {
            override fun onSuccess() {
                loginUser(
                    context,
                    credentials,
                    signInCallback,
                    AuthenticationType.QR_AUTHENTICATION,
                    returningUser
                )
            }

            override fun onError(error: Error) {
                onSignInError(signInCallback)
            }
        })
    }

    /**
     * True when UrlUtils.compareVersions rates lookerVersion at or above 7.16.
     */
    fun isVersionSupported(): Boolean =
        UrlUtils.compareVersions(lookerVersion, "7.16") >= 0

    /**
     * A missing asset throws FileNotFoundException and malformed JSON throws from Gson;
     * getUserStatus maps both to TEST_FILE_NOT_FOUND.
     */
    fun loadTestCredentials(context: Context, fileName: String): TestCredentials {
        val fileInString = context.assets.open(fileName).bufferedReader().use { it.readText() }
        return Gson().fromJson(fileInString, TestCredentials::class.java)
    }

    /**
     * Probes "domain/versions" and "domain:19999/versions" concurrently. The listener gets SUCCESS
     * or INVALID_INSTANCE_VERSION from the first usable reply, or a single FAILURE after both
     * fail.
     */
    override fun requestServerInfo(domainUrl: String, listener: (ResponseState) -> Unit) {
        versionVerified = false
        apiServerUrl = null

        val withoutPort = "$domainUrl/versions"
        val withPort = "$domainUrl:19999/versions"

        // Both URLs are registered as pending before either probe starts, so the first failure
        // cannot report FAILURE while the other is still running.
        urlChecks[withoutPort] = false
        urlChecks[withPort] = false

        GlobalScope.launch {
            async {
                probeUrl(withoutPort, listener)
            }
            async {
                probeUrl(withPort, listener)
            }
        }
    }

    override fun getCredentials(barCodeValue: String): Credentials? {
        // Only text that mentions one of these keys is parsed. Anything else, and non-JSON text
        // that does mention them, returns null without logging.
        if ("api_base_url" in barCodeValue || "android" in barCodeValue) {
            val credentials = Credentials()
            // Invalid JSON returns null from the whole function directly from inside the catch.
            with(try { JSONObject(barCodeValue) } catch (e: JSONException) { return null }) {
                credentials.name = optString("name")
                credentials.api_base_url = optString("api_base_url")
                credentials.instance_url = optString("instance_url")

                optString("android").run {
                    // Newlines are stripped from the token because scanned codes may wrap it.
                    credentials.androidOtpToken = replace("\n", "")
                }

                credentials.timestamp = optString("timestamp")
            }

            // Valid-looking JSON that fails Credentials.isValid is logged as c601 and rejected.
            return if (credentials.isValid)
                credentials
            else {
                analytics.logErrorInfo(
                    AnalyticsError(
                        ErrorCode.c601,
                        "No Stored Credentials"
                    )
                )
                null
            }
        }
        return null
    }

    override fun logout2(
    ) {
        lookerSDKManager.clearSession()
    }

    /**
     * Runs synchronously on the caller's thread. Only Error subclasses are routed to onError;
     * exceptions propagate to the caller.
     */
    override fun setupAuthentication(
        context: Context,
        credentials: Credentials,
        isReturningUser: Boolean,
        callback: AuthCallback
    ) {
        try {
            lookerSDKManager.loginWithToken(context, credentials, isReturningUser)
            callback.onSuccess()
        } catch (error: Error) {
            callback.onError(error)
        }
    }

    override fun storeSession(
        url: String?,
        new_user: Boolean
    ) {
        pendingDomainUrl = url
        // The flag is stored exactly as passed in, without negation.
        returningUser = new_user
    }

    /**
     * Local state is cleared before the server logout call, so the device ends up signed out even
     * if that call fails. The same trace object is logged once before and once after clearSession.
     */
    override suspend fun userSignOut(): Boolean {
        return withContext(Dispatchers.IO) {
            val performance = PerformanceTrace(
                "logout",
                PerformanceType.API
            )
            analytics.logPerformance(performance)
            return@withContext try {
                clearSession()
                analytics.logPerformance(performance)
                lookerSDKManager.sdk.ok(lookerSDKManager.sdk.logout())
                true
            } catch (error: Error) {
                error.message?.let {
                    analytics.logErrorInfo(
                        AnalyticsError(ErrorCode.c400, "Sign Out Error", it)
                    )
                }
                false
            }
        }
    }

    override fun loginUser(
        context: Context,
        userData: Credentials,
        callback: AuthStateListener,
        authenticationType: AuthenticationType,
        showWelcomePage: Boolean,
        isTestCredentials: Boolean
    ) {
        // The progress callback runs first, on the caller's thread, before any branch.
        callback.onLoginInProgress()
        onCredentialsChanged(userData)
        if (isTestCredentials) {
            storeTestingCredentials(context, userData, callback, showWelcomePage)
            return
        }
        GlobalScope.launch {
            try {
                var session: AuthSession? = null
                // The versions request is repeated here, so a cached sign-in to an unreachable
                // server fails fast with INSTANCE_NOT_REACHABLE.
                val deferred = withContext(Dispatchers.IO) {
                    async {
                        val url = userData.api_base_url + "/versions"
                        val versionResponse = executeVersionRequest(url)
                        // Only the status is needed, so the response is closed before isSuccessful
                        // is read.
                        versionResponse?.close()
                        if (versionResponse != null && versionResponse.isSuccessful) {
                            // The session is captured only when the server answered successfully.
                            session = lookerSDKManager.authSession
                        } else {
                            withContext(Dispatchers.Main) {
                                callback.onAuthError(UserAuthenticationState.INSTANCE_NOT_REACHABLE)
                            }
                        }
                    }
                }
                // The versions request must finish before session is checked. If it failed,
                // session stays null and only INSTANCE_NOT_REACHABLE has been sent.
                deferred.await()

                // A null session skips all of this silently, because the error callback already
                // ran.
                session?.let { authSession ->
                    withContext(Dispatchers.IO) { async { userManagerContract.fetchLookerUser() } }.await()
                    withContext(Dispatchers.Main) {
                        if (userManagerContract.getCurrentUser() != null) {
                            userData.expiresAt =
                                authSession.authToken?.expiresAt()
                                    ?.format(DateTimeFormatter.ISO_DATE_TIME)

                            // If the new session token has no access token, the one from the
                            // stored credentials is copied into it, so persisted credentials keep
                            // a usable token.
                            authSession.authToken?.accessToken()?.takeIf { it.isNotEmpty() }
                                ?: run {
                                    authSession.authToken?.setAccessToken(userData.authToken?.accessToken())
                                }
                            userData.authToken = authSession.authToken
                            CredentialsStore.storeCredentials(userData)
                            callback.onLoginSuccess(showWelcomePage)
                        } else {
                            callback.onNoStoredCredentials()
                        }
                    }
                }
            } catch (error: UninitializedPropertyAccessException) {
                lookerSDKManager.clearSession()
                clearSession()
                callback.onAutoLoginFailure()
            } catch (error: Error) {
                logout2()
                error.message?.let {
                    analytics.logErrorInfo(
                        AnalyticsError(
                            ErrorCode.c613,
                            "Authentication Error",
                            it
                        )
                    )
                }
                callback.onAuthError(UserAuthenticationState.AUTH_ERROR)
            }
        }
    }

    /**
     * Signs in with test_credentials.json from the app assets rather than any stored status. Only
     * a missing file or unparsable JSON is mapped to an error state here.
     */
    override fun getUserStatus(
        context: Context, signInCallback: AuthStateListener
    ) {
        try {
            val testCredentials = loadTestCredentials(
                context = context,
                fileName = "test_credentials.json"
            )

            setupAuthentication(context, testCredentials, false, object : AuthCallback {
                override fun onSuccess() {
                    loginUser(
                        context,
                        testCredentials,
                        signInCallback,
                        AuthenticationType.TEST_AUTHENTICATION,
                        isTestCredentials = true,
                        showWelcomePage = true
                    )
                }

                override fun onError(error: Error) {
                    onSignInError(signInCallback)
                }
            })
        } catch (e: FileNotFoundException) {
            signInCallback.onAuthError(UserAuthenticationState.TEST_FILE_NOT_FOUND)
        } catch (e: JSONException) {
            signInCallback.onAuthError(UserAuthenticationState.TEST_FILE_NOT_FOUND)
        } catch (e: JsonParseException) {
            signInCallback.onAuthError(UserAuthenticationState.TEST_FILE_NOT_FOUND)
        }
    }

    /**
     * Requires storeSession to have set pendingDomainUrl first, because the non-null assertion
     * throws otherwise.
     */
    override fun updateUser(
        context: Context, signInCallback: AuthStateListener
    ) {
        getCredentials(
            barCodeValue = pendingDomainUrl!!
        )?.let { credentials ->
            credentials.instance_url?.let { url ->
                requestServerInfo(url) { responseState ->
                    when (responseState) {
                        // An instance below the minimum version is reported separately from
                        // unreadable codes.
                        ResponseState.INVALID_INSTANCE_VERSION -> {
                            signInCallback.onInvalidInstance()
                        }
                        ResponseState.SUCCESS -> {
                            signInWithQrCredentials(
                                context,
                                credentials,
                                signInCallback
                            )
                        }
                        // FAILURE means neither the plain nor the :19999 versions URL answered
                        // usefully, so the code is treated as not coming from this server.
                        ResponseState.FAILURE -> {
                            signInCallback.onAuthError(UserAuthenticationState.INVALID_QR_ERROR_NOT_LOOKER_CODE)
                        }
                        else -> {
                            //no op
                        }
                    }
                }
            }
        }
            ?: signInCallback.onAuthError(UserAuthenticationState.INVALID_QR_ERROR_NOT_LOOKER_CODE)
    }

    /**
     * A valid URL is turned into an SDK login URL, stored as the instance, and handed to the
     * callback. An invalid URL is reported and logged as c616.
     */
    override fun loginWithSso(
        context: Context,
        url: String,
        validateAuthUrlCallBack: DomainValidationCallback
    ) {
        if (UrlUtils.isValidUrl(url)) {
            buildLoginUrl(context = context, url = url).let { loginUrl ->
                CredentialsStore.storeInstance(loginUrl)
                validateAuthUrlCallBack.onValidDomain(loginUrl)
            }
        } else {
            validateAuthUrlCallBack.onInvalidDomain()
            analytics.logErrorInfo(
                AnalyticsError(ErrorCode.c616, "Invalid Domain Name")
            )
        }
    }

    override fun resolveUrl(domainUrl: String): String {
        var url = domainUrl

        if (domainUrl.substringAfter("://").contains(":")) {
            url = domainUrl.substringBeforeLast(":")
        }

        if (!url.startsWith("https://")) {
            url = "https://${url.removePrefix("http://")}"
        }

        return url
    }

    /**
     * Cached credentials marked as testing are ignored in favour of the bundled test file. Other
     * cached credentials go through the full loginUser path.
     */
    override fun saveCredentials(
        context: Context, userData: Credentials, callback: AuthStateListener
    ) {
        analytics.logInfo(message = "cache loaded")

        returningUser = !persistenceManager.getBoolean(context.getString(R.string.newUser), false)!!

        if (userData.isTesting) {
            getUserStatus(context = context, signInCallback = callback)
        } else {
            loginUser(
                context = context,
                userData = userData,
                callback = callback,
                authenticationType = AuthenticationType.QR_AUTHENTICATION,
                showWelcomePage = returningUser,
                isTestCredentials = (userData is TestCredentials)
            )
        }
    }

    /**
     * Delegates to the session manager, which builds the URL that buildLoginUrl returns.
     */
    open fun getSdkLoginUrl(context: Context, credentials: Credentials): String =
        lookerSDKManager.loginInstance(context, credentials)

    /**
     * A hook that does nothing here. loginUser calls it with the new credentials and clearSession
     * calls it with null.
     */
    open fun onCredentialsChanged(data: Credentials?) = Unit

    /**
     * Resets every layer of sign-in state: stored credentials, the SDK session, WebView cookies,
     * the returningUser flag and the current user.
     */
    fun clearSession() {
        CredentialsStore.clearCredentials()

        lookerSDKManager.clearSession()

        // A null callback means the removal is not awaited.
        CookieManager.getInstance().removeAllCookies(null)

        analytics.logInfo(message = "Clean all cookies")

        returningUser = false

        userManagerContract.setCurrentUser(null)

        onCredentialsChanged(null)
    }

    /**
     * Builds throwaway credentials from the saved versions API URL and the given instance, with an
     * empty OTP token, only to obtain the SDK login URL.
     */
    fun buildLoginUrl(
        context: Context,
        url: String
    ): String {

        val credentials = Credentials()
        credentials.api_base_url = CredentialsStore.retrieveVersionsAPIUrl().toString()
        credentials.instance_url = url
        credentials.androidOtpToken = ""

        val loginUrl: String = getSdkLoginUrl(context, credentials)
        return loginUrl
    }

    fun isTimestampExpired(credentials: Credentials): Boolean {
        val timestamp = credentials.timestamp

        return when {
            // A missing or empty timestamp counts as not expired, so codes without one are
            // accepted.
            !timestamp.isNullOrEmpty() -> {
                TimestampUtils.isExpired(timestamp)
            }
            else -> false
        }
    }

    /**
     * Parse the version information from the response.
     *
     * This function checks if the response contains the necessary version information.
     * It parses the response body as JSON and extracts the Looker version and API server URL.
     * If the Looker version is successfully extracted, it stores the version and returns true.
     * If the version extraction fails, it returns false.
     *
     * @param response The server response to parse.
     * @return Whether the version information was successfully parsed.
     */
    private fun parseVersionInfo(response: Response): Boolean {
        // string() consumes the body, so the response cannot be read again afterwards.
        response.body?.string()?.let { body ->
            try {
                val json = JSONObject(body)
                // An empty api_server_url leaves apiServerUrl unchanged, and onVersionResponse
                // then falls back to the probed URL.
                json.optString("api_server_url").run {
                    if (length > 0) {
                        apiServerUrl = this
                    }
                }
                // Only a non-empty looker_release_version yields true. JSON without it returns
                // false even if an API URL was found.
                json.optString("looker_release_version").run {
                    if (length > 0) {
                        lookerVersion = this
                        return true
                    }
                }
            } catch (e: Exception) {
                analytics.logErrorInfo(
                    AnalyticsError(ErrorCode.c607, e.message ?: "")
                )
            }
        }
        return false
    }

    /**
     * Cancel all running HTTP calls.
     *
     * If an exception is thrown while cancelling the calls, it logs the error.
     */
    private fun cancelPendingCalls() {
        try {
            // Cancels every running call on the shared client, including the losing probe's
            // request; that call then throws and executeVersionRequest returns null.
            httpClient.dispatcher.runningCalls().forEach { call ->
                call.cancel()
            }
        } catch (e: Exception) {
            analytics.logErrorInfo(
                AnalyticsError(ErrorCode.c400, e.message ?: "")
            )
        }
    }

    /**
     * Execute a version request.
     *
     * This function executes an HTTP request to the specified URL and returns the response.
     * If an exception is thrown while executing the request, it returns null.
     *
     * @param url The URL to request.
     * @return The response from the server, or null if an error occurs.
     */
    private fun executeVersionRequest(url: String): Response? = try {
        val request = Request.Builder()
            .url(url).build()
        // Executes synchronously through Firebase Performance's OkHttp wrapper, so it must run off
        // the main thread. Callers must close the returned response.
        FirebasePerfOkHttpClient.execute(httpClient.newCall(request))
    } catch (e: Exception) {
        null
    }
}
