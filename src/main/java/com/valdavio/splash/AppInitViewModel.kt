/*
 * Runs the startup sign-in flow and decides among stored-credential auto-login, biometric sign-in,
 * web-code sign-in and QR sign-in. Progress is published as UserAuthenticationState values in one
 * LiveData, and navigation goes through the application listener. Stored credentials are read from
 * CredentialsStore and passed to Authenticator.setupAuthentication. On success they are saved or
 * logged in with the shared LoginCallback. That callback posts states and, after a login, runs up
 * to two biometric dialogs before navigating. Deep-link items are looked up in ContentRepository,
 * handed to BoardListener, then cleared from DeepLinkStore.
 */
package com.valdavio.splash

import analytics.RemoteLogger
import android.content.Context
import android.os.CountDownTimer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import biometrics.BiometricsCallback
import biometrics.BiometricsPromptListener
import com.valdavio.analytics.data.ErrorCode
import com.valdavio.analytics.data.PerformanceType
import com.valdavio.managermodule.authentication.AuthCallback
import com.valdavio.managermodule.authentication.Authenticator
import com.valdavio.managermodule.biometrics.BiometricsManager
import com.valdavio.managermodule.biometrics.BiometricsState
import com.valdavio.managermodule.bottom_tab.ContentRepository
import com.valdavio.managermodule.data.credentials.Credentials
import com.valdavio.managermodule.data.credentials.CredentialsStore
import com.valdavio.managermodule.forceUpdate.ForceUpdateAlertData
import com.valdavio.managermodule.forceUpdate.ForceUpdateChecker
import com.valdavio.managermodule.forceUpdate.ForceUpgradeState
import com.valdavio.managermodule.lookersdk.AuthenticationType
import com.valdavio.managermodule.model.LookerItemContainer
import com.valdavio.managermodule.model.LookerItemType
import com.valdavio.managermodule.model.UserAuthenticationState
import app.deeplink.DeepLinkStore
import app.events.BoardListener
import kotlinx.coroutines.launch
import java.net.URL
import callbacks.AuthStateListener
import analytics.model.AnalyticsError
import analytics.model.PerformanceTrace
import app.preferences.PreferenceStore
import com.google.android.gms.vision.barcode.Barcode

/**
 * Every dependency is fixed at construction, so isReauthRequired reports the same value for the
 * life of this view model.
 */
class AppInitViewModel(
    private val authManagerContract: Authenticator,
    private var context: Context,
    private val persistentManager: PreferenceStore,
    private val analytics: RemoteLogger,
    private val reauthRequired: Boolean,
    private val deepLinkManager: DeepLinkStore,
    private val forceUpdateManager: ForceUpdateChecker,
    private val bottomTabManagerContract: ContentRepository,
    private val bottomTabFlowCoordinator: BoardListener,
    private val biometricsManager: BiometricsManager
) : ViewModel() {

    /**
     * Holds only the most recently scheduled auto-login; cancelTimer and onCleared cancel just
     * that one.
     */
    private var timer: CountDownTimer? = null
    /**
     * One instance is handed to every Authenticator call, so its attemptCount is shared by all
     * logins made through this view model.
     */
    private var loginCallback = LoginCallback()
    private val userAuthState = MutableLiveData<UserAuthenticationState>()

    /**
     * Sets the value directly rather than posting it, so observers see NEW_USER at once. LiveData
     * requires this assignment to run on the main thread.
     */
    init {
        userAuthState.value = UserAuthenticationState.NEW_USER
    }

    /**
     * There are three outcomes. Without stored credentials the state is DISABLED whatever the
     * hardware can do. With credentials it is AVAILABLE when isBiometricsReady, otherwise MISSING.
     */
    fun updateBiometricsState() {
        if (!hasStoredCredentials()) {
            biometricsManager.setState(BiometricsState.BIOMETRICS_DISABLED)
            return
        }

        if (isBiometricsReady())
            biometricsManager.setState(BiometricsState.BIOMETRICS_AVAILABLE)
        else
            biometricsManager.setState(BiometricsState.BIOMETRICS_MISSING)
    }

    fun getDeepLinkValue() = deepLinkManager.getHost()
    fun getDeepLinkData() = deepLinkManager.getItem()

    /**
     * DASHBOARD items go through findItem and LOOK items through a name search. Any other type, or
     * no pending item, does nothing, and the returned LiveData objects are discarded.
     */
    fun openDeepLinkItem() {
        deepLinkManager.run {
            getItem()?.let {
                when (it.itemType) {
                    LookerItemType.DASHBOARD -> getDashboardBaseDetail(it.itemId)
                    LookerItemType.LOOK -> getLookDetail(it.itemId)
                    else -> {}
                }
            }
        }
    }

    fun getUserAuthState(): MutableLiveData<UserAuthenticationState> {
        return this.userAuthState
    }

    /**
     * Yields null when the Authenticator derives no credentials from the scanned value.
     */
    fun getInstanceUrlFromBarcode(barCodeValue: String): String? {
        return authManagerContract.getCredentials(barCodeValue)?.instance_url
    }

    fun getBiometricsManager(): BiometricsManager {
        return biometricsManager
    }

    fun observeBiometricsState() = biometricsManager.getState()

    /**
     * Nothing is ever posted to the returned LiveData; the board reaches the UI through
     * onBoardOpened. The deep link is cleared only when a board is found, so a failed lookup
     * leaves it pending.
     */
    fun getBoardDetail(itemId: String): MutableLiveData<LookerItemContainer> {
        val result = MutableLiveData<LookerItemContainer>()
        viewModelScope.launch {
            bottomTabManagerContract.getBoard(itemId)?.let {
                bottomTabFlowCoordinator.onBoardOpened(it)
                deepLinkManager.setItem(null)
            }
        }
        return result
    }

    companion object

    fun getBottomTabFlowCoordinator(): BoardListener = bottomTabFlowCoordinator
    fun getBottomTabManager(): ContentRepository = bottomTabManagerContract

    fun getContext() = this.context

    /**
     * Works like getBoardDetail but opens a container through onContainerOpened. A null lookup
     * leaves the deep link in the store.
     */
    fun getDashboardBaseDetail(itemId: String): MutableLiveData<LookerItemContainer> {
        val result = MutableLiveData<LookerItemContainer>()
        viewModelScope.launch {
            bottomTabManagerContract.findItem(itemId)?.let {
                bottomTabFlowCoordinator.onContainerOpened(it)
                deepLinkManager.setItem(null)
            }
        }
        return result
    }

    /**
     * Only the first container matching the name is opened. A null or empty result leaves the deep
     * link pending.
     */
    fun getLookDetail(id: String): MutableLiveData<LookerItemContainer> {
        val result = MutableLiveData<LookerItemContainer>()
        viewModelScope.launch {
            bottomTabManagerContract.findContainersByName(id)?.let {
                if (it.isNotEmpty()) {
                    bottomTabFlowCoordinator.onContainerOpened(it.first())
                    deepLinkManager.setItem(null)
                }
            }
        }
        return result
    }

    fun getLoginCallback(): LoginCallback {
        return loginCallback
    }

    /**
     * Returns true while the stored newUser flag is false or absent. Once markNewUserDone writes
     * true, this returns false.
     */
    fun isNewUser(): Boolean {
        return !persistentManager.getBoolean(context.resources.getString(R.string.newUser), false)!!
    }

    /**
     * Each call creates its own LiveData and posts the checker's answer once. If the view model is
     * cleared first, the coroutine is cancelled and nothing is posted.
     */
    fun isForceUpdateRequired(context: Context, instanceUrl: String): MutableLiveData<ForceUpgradeState> {
        val result = MutableLiveData<ForceUpgradeState>()
        viewModelScope.launch {
            result.postValue(forceUpdateManager.isForceUpdateNeeded(context, instanceUrl))
        }

        return result
    }

    /**
     * Any display value that parses as a Long counts as non-text: "12345" gives false, while "abc"
     * and "12a" give true. A 20-digit number overflows Long, so toLongOrNull returns null and the
     * result is true.
     */
    fun isTextBarcode(barcode: Barcode) = barcode.displayValue.toLongOrNull()?.let { false } ?: true
    fun isReauthRequired() = reauthRequired

    /**
     * Prompts only when isBiometricsReady(), else goes to sign-in. onError (the prompt ended)
     * ends in onNoStoredCredentials, which disables biometrics and goes to sign-in; onFailure (a
     * rejected finger) leaves the prompt open.
     */
    fun startBiometricLogin(context: Context) {
        if (isBiometricsReady()) {
            biometricsManager.authenticate(signInCallback = object : BiometricsCallback {
                override fun onError(error: String) {
                    analytics.logError(message = error)
                    loginCallback.onNoStoredCredentials()
                }

                // Re-reads the store; if the credentials are gone by now, nothing happens and no
                // state is posted.
                override fun onSuccess() {
                    loginWithStoredCredentials()
                }

                override fun onFailure() {
                    analytics.logError(message = "Biometrics Sign in Failure")
                }
            })
        } else loginCallback.onNoStoredCredentials()
    }

    fun openLoginScreen() {
        FeedbackApp.getInstance().getListener().openLogin()
    }

    /**
     * Both this and startQrLogin hand over loginCallback, so their results come back as state
     * posts and navigation from LoginCallback.
     */
    fun startWebAuthLogin(context: Context) {
        authManagerContract.updateUser(context, loginCallback)
    }

    fun startQrLogin(context: Context) {
        authManagerContract.getUserStatus(context, loginCallback)
    }

    /**
     * Fails with MalformedURLException from buildCredentials before any authentication when url is
     * not a valid URL.
     */
    fun authenticateWithWebCode(context: Context, url: String, code: String) {
        val credentials = buildCredentials(url, code)
        // Read before setup starts, so loginUser receives the flag as it was at call time even if
        // it changes before onSuccess.
        val isNewUser = !persistentManager.getBoolean(context.resources.getString(R.string.newUser), false)!!

        authManagerContract.setupAuthentication(context, credentials, false, object : AuthCallback {
            override fun onSuccess() {
                authManagerContract.loginUser(
                    context,
                    credentials,
                    loginCallback,
                    AuthenticationType.INSTANCE_AUTHENTICATION,
                    isNewUser
                )
            }

            override fun onError(error: Error) {
                handleAuthError()
            }
        })
    }

    /**
     * After this write, isNewUser is false, which suppresses the onboarding route and both
     * biometric dialogs in LoginCallback.
     */
    fun markNewUserDone(context: Context) {
        persistentManager.putBoolean(context.getString(R.string.newUser), true)
    }

    fun continueToHome() {
        bottomTabFlowCoordinator.onRefresh()
    }

    fun navigateToWelcome() {
        FeedbackApp.getInstance().getListener().navigateToWelcome()
    }

    fun navigateToInstanceSetup() {
        FeedbackApp.getInstance().getListener().navigateToInstanceSetup()
    }

    fun navigateToSignIn() {
        FeedbackApp.getInstance().getListener().navigateToSignIn()
    }

    /**
     * Logs out first, then reports AUTH_ERROR. onAuthError posts it and logs it but does not
     * navigate.
     */
    fun handleAuthError() {
        authManagerContract.logout2().also {
            loginCallback.onAuthError(UserAuthenticationState.AUTH_ERROR)
        }
    }

    /**
     * Unlike autoLogin, missing credentials here produce no state and no navigation. This path
     * also skips the force-authentication check, so it cannot start another biometric prompt.
     */
    fun loginWithStoredCredentials() {
        val credentials = CredentialsStore.retrieveCredentials()
        if (credentials != null) {
            authManagerContract.setupAuthentication(context, credentials, false, object : AuthCallback {
                override fun onSuccess() {
                    authManagerContract.saveCredentials(context, credentials, getLoginCallback())
                }

                override fun onError(error: Error) {
                    handleAuthError()
                }
            })
        }
    }

    fun navigateToHelp() {
        FeedbackApp.getInstance().getListener().navigateToHelp()
    }

    // The landing screen's actions: sign in through the instance's page, or by QR code.
    fun onPrimaryActionClicked() = navigateToInstanceSetup()

    fun onSecondaryActionClicked() = openLoginScreen()

    // A retry signs in again with the stored credentials, so it is offered only when there are some.
    fun shouldShowRetry() = hasStoredCredentials()

    /**
     * The context argument is unused; autoLogin always works with the constructor's context.
     */
    fun retryLogin(context: Context) = autoLogin()

    /**
     * Auto-login is retried only with stored credentials, so a restored network never sends a
     * credential-less user to sign-in.
     */
    fun onNetworkRestored() {
        if (hasStoredCredentials()) autoLogin()
    }

    fun setDeepLink(path: String, host: String) {
        deepLinkManager.handleDeepLink(path, host)
    }

    fun updateCredentialsStore(session: String?, keepSession: Boolean) {
        authManagerContract.storeSession(session, keepSession)
    }

    fun setupBiometrics(activity: FragmentActivity) {
        biometricsManager.attach(activity)
    }

    /**
     * The two checks are independent, so one call may request both dialogs. Each completion
     * re-evaluates the biometrics state.
     */
    fun promptBiometricSetup() {
        if (!CredentialsStore.isBiometricsEnabled())
            biometricsManager.showEnableDialog(object : BiometricsPromptListener {
                override fun onComplete() {
                    updateBiometricsState()
                }
            })

        if (!biometricsManager.canAuthenticate()) {
            biometricsManager.showSetupDialog(object : BiometricsPromptListener {
                override fun onComplete() {
                    updateBiometricsState()
                }
            })
        }
    }

    /**
     * Requires the newUser flag to be unset, biometric hardware that can authenticate, and
     * biometrics enabled in the store.
     */
    fun isBiometricLoginAvailable(): Boolean {
        return isNewUser() && isBiometricsReady()
    }

    fun showForceUpdateDialog(context: Context, listenerOnBtnClick: () -> Unit) {
        // The texts come from string resources and the colour from SplashColorRes.
        val forceUpdateAlertData = ForceUpdateAlertData(
            context.resources.getString(R.string.force_update_required),
            context.resources.getString(R.string.force_update_msg),
            context.resources.getString(R.string.update_pos_btn),
            context.resources.getString(R.string.optional_update_neg_btn),
            SplashColorRes.colorId
        )

        forceUpdateManager.showForceUpdateDialog(context, forceUpdateAlertData, listenerOnBtnClick)
    }


    fun scheduleAutoLogin() {
        // The timer binds to the calling thread's Looper, so this must run on a thread that has
        // one, normally the main thread. The login starts 2000 ms later unless cancelled first.
        timer = object : CountDownTimer(2000, 2000) {
            // The interval equals the total time, so ticks carry no work and only onFinish
            // matters.
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() = autoLogin()
        }.start()
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling here stops a pending autoLogin from firing after the view model is gone.
        cancelTimer()
        FeedbackApp.getInstance().getListener()
    }

    /**
     * An inner class, so it reads and updates the enclosing view model's LiveData, biometrics
     * manager and analytics. attemptCount tracks how many of the two post-login biometric steps
     * have finished or been skipped.
     */
    inner class LoginCallback : AuthStateListener {
        private val maxAttempts = 2
        var attemptCount = 0

        /**
         * Posts the failure, logs it and sends the user to sign-in in one step.
         */
        override fun onAutoLoginFailure() {
            getUserAuthState().postValue(UserAuthenticationState.AUTO_LOGIN_FAILURE)
            analytics.logErrorInfo(
                AnalyticsError(
                    ErrorCode.c613,
                    "Authentication Error"
                )
            )
            FeedbackApp.getInstance().getListener().navigateToSignIn()
        }

        /**
         * Besides routing to sign-in, disables biometrics, since there is nothing stored for a
         * biometric login to use.
         */
        override fun onNoStoredCredentials() {
            getUserAuthState().postValue(UserAuthenticationState.NEW_USER)

            analytics.logErrorInfo(
                AnalyticsError(
                    ErrorCode.c601,
                    "No Stored Credentials"
                )
            )

            biometricsManager.setState(BiometricsState.BIOMETRICS_DISABLED)
            FeedbackApp.getInstance().getListener().navigateToSignIn()
        }

        /**
         * Every state is posted. Only INSTANCE_NOT_REACHABLE also navigates, so the other errors
         * rely on observers of the LiveData. AUTH_ERROR and INVALID_WEBAUTH_ERROR log the same
         * error code, and unlisted states are posted without logging.
         */
        override fun onAuthError(error: UserAuthenticationState) {
            getUserAuthState().postValue(error)

            if (error == UserAuthenticationState.INVALID_QR_ERROR_NOT_LOOKER_CODE || error == UserAuthenticationState.INVALID_QR_ERROR_TIME_EXPIRED) {
                analytics.logErrorInfo(
                    AnalyticsError(
                        ErrorCode.c608,
                        "QR Code Authentication Error"
                    )
                )
            } else if (error == UserAuthenticationState.INVALID_WEBAUTH_ERROR) {
                analytics.logErrorInfo(
                    AnalyticsError(
                        ErrorCode.c609,
                        "Authentication Web Flow Error"
                    )
                )
            } else if (error == UserAuthenticationState.INSTANCE_NOT_REACHABLE) {
                analytics.logErrorInfo(
                    AnalyticsError(
                        ErrorCode.c620,
                        "Instance Not Reachable"
                    )
                )
                FeedbackApp.getInstance().getListener().navigateToSignIn()
            } else if (error == UserAuthenticationState.TEST_FILE_NOT_FOUND) {
                analytics.logErrorInfo(
                    AnalyticsError(
                        ErrorCode.c621,
                        "Test File Not Found"
                    )
                )
            } else if (error == UserAuthenticationState.AUTH_ERROR) {
                analytics.logErrorInfo(
                    AnalyticsError(
                        ErrorCode.c609,
                        "Authentication Error"
                    )
                )
            }
        }

        override fun onInvalidInstance() {
            getUserAuthState().postValue(UserAuthenticationState.INVALID_INSTANCE)
        }

        /**
         * LOGIN_SUCCESS is posted before the biometric dialogs run, so observers see it before any
         * navigation.
         */
        override fun onLoginSuccess(success: Boolean) {
            getUserAuthState().postValue(UserAuthenticationState.LOGIN_SUCCESS)
            handleLoginSuccess(success)
        }

        override fun onLoginInProgress() {
            getUserAuthState().postValue(UserAuthenticationState.LOGIN_IN_PROGRESS)
        }

        fun retryBiometrics() {
            updateBiometricsState()
        }

        fun navigateAfterLogin(success: Boolean) {
            // The onboarding pages need both a login that asks for them and the newUser flag still
            // unset; any other combination goes home.
            if (success && isNewUser())
                FeedbackApp.getInstance().getListener().navigateToNewUser()
            else
                FeedbackApp.getInstance().getListener().navigateToHome()
        }

        // Navigates only once both biometric steps have been completed or skipped
        fun navigateWhenReady(success: Boolean) {
            // Equality rather than at-least, so navigation happens only on the call that brings
            // the count to exactly two.
            if (attemptCount == maxAttempts)
                navigateAfterLogin(success)
        }

        /**
         * Each step either shows a dialog or counts itself as done at once. For example, from 0
         * with neither dialog needed, two increments reach 2 and navigation is immediate. With one
         * dialog the count is 1 and navigation waits for that dialog's onComplete. With both it
         * stays 0 until both complete.
         */
        fun handleLoginSuccess(success: Boolean) {
            if (shouldEnableBiometrics())
                tryBiometricFirst(success)
            else attemptCount++

            if (shouldPromptBiometrics())
                tryBiometricFallback(success)
            else attemptCount++

            navigateWhenReady(success)
        }


        fun tryBiometricFirst(success: Boolean) {
            biometricsManager.showEnableDialog(object : BiometricsPromptListener {
                override fun onComplete() {
                    attemptCount++
                    navigateWhenReady(success)
                }
            })
        }

        fun tryBiometricFallback(success: Boolean) {
            biometricsManager.showSetupDialog(object : BiometricsPromptListener {
                override fun onComplete() {
                    attemptCount++
                    navigateWhenReady(success)
                }
            })
        }

        /**
         * Offers enabling only to a user whose newUser flag is unset, when force authentication is
         * on and biometrics are not yet enabled in the store.
         */
        fun shouldEnableBiometrics() =
            isNewUser() && biometricsManager.isForceAuthenticationEnabled() && !CredentialsStore.isBiometricsEnabled()

        /**
         * Same conditions, except the trigger is a device that cannot authenticate, so the setup
         * dialog is offered.
         */
        fun shouldPromptBiometrics() =
            isNewUser() && biometricsManager.isForceAuthenticationEnabled() && !biometricsManager.canAuthenticate()
    }

    /**
     * Requires both a device able to authenticate and biometrics enabled in the store; either
     * alone gives false.
     */
    fun isBiometricsReady() =
        biometricsManager.canAuthenticate() && CredentialsStore.isBiometricsEnabled()

    /**
     * Without stored credentials the user ends up in the NEW_USER state on sign-in. With them, a
     * successful setup continues in loginWithCredentials, and a failed one logs out and posts
     * AUTH_ERROR.
     */
    fun autoLogin() {
        val credentials = CredentialsStore.retrieveCredentials()
        if (credentials != null) {
            authManagerContract.setupAuthentication(context, credentials, false, object : AuthCallback {
                override fun onSuccess() {
                    loginWithCredentials(credentials)
                }

                override fun onError(error: Error) {
                    handleAuthError()
                }
            })
        } else {
            loginCallback.onNoStoredCredentials()
        }
    }

    fun cancelTimer() {
        timer?.cancel()
    }

    fun hasPendingDeepLink() = deepLinkManager.isUserHost()

    fun buildCredentials(url: String, code: String): Credentials {
        val credentials = Credentials()
        val parsedUrl = URL(url)
        val instanceUrl = "${parsedUrl.protocol}://${parsedUrl.host}"
        val appLoginFlowTrace =
            PerformanceTrace("authentication", PerformanceType.API)
        analytics.logPerformance(appLoginFlowTrace)

        credentials.instance_url = instanceUrl
        // The versions API URL is converted with toString, so a null value is stored as the text
        // "null".
        credentials.api_base_url =
            CredentialsStore.retrieveVersionsAPIUrl().toString()

        credentials.androidOtpToken = code
        analytics.logEvent("auth_with_web")
        analytics.logInfo(message = "Received auth code: $parsedUrl")

        return credentials
    }

    /**
     * Reads the store on every call, so the answer follows any change made by the authentication
     * flow.
     */
    fun hasStoredCredentials(): Boolean {
        return CredentialsStore.retrieveCredentials() != null
    }

    /**
     * With force authentication off, the credentials are saved immediately. Otherwise the
     * biometric state is refreshed and a prompt is shown. A successful prompt goes through
     * loginWithStoredCredentials, which re-reads the store and runs setupAuthentication a second
     * time.
     */
    fun loginWithCredentials(credentials: Credentials) {
        if (!biometricsManager.isForceAuthenticationEnabled())
            authManagerContract.saveCredentials(context, credentials, loginCallback)
        else {
            loginCallback.retryBiometrics()
            startBiometricLogin(context)
        }
    }
}
