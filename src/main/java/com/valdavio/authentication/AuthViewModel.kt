/*
 * Backs the login flow by holding authentication and domain-validation state in LiveData, starting
 * at UNAUTHENTICATED and UNVALIDATED_DOMAIN, and by turning UI actions into LoginEvent values sent
 * to the injected AuthNavListener. Link actions pair a fixed address with the caller's title.
 * Domain work is delegated to Authenticator. validateDomain updates domainValidationState from a
 * callback, while processDomainUrl and getUserDetail each return a new LiveData that is filled
 * later.
 */
package com.valdavio.authentication

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.events.LoginEvent

import com.valdavio.managermodule.authentication.Authenticator
import com.valdavio.managermodule.bottom_tab.ContentRepository
import com.valdavio.managermodule.model.ResponseState
import com.valdavio.managermodule.userData.UserManager
import com.valdavio.sdk.User

import kotlinx.coroutines.launch

import callbacks.DomainValidationCallback

class AuthViewModel(
        private val authManagerContract: Authenticator,
        private val userManagerContract: UserManager,
        private val bottomTabManagerContract: ContentRepository,
        val authNavListener: AuthNavListener
        ) : ViewModel() {

    val authenticationState = MutableLiveData<AuthenticationState>()
    val domainValidationState = MutableLiveData<DomainValidationState>()

    /**
     * The initial states are assigned through value, so the ViewModel must be built on the main
     * thread, as LiveData.setValue requires.
     */
    init {
        domainValidationState.value = DomainValidationState.UNVALIDATED_DOMAIN
        authenticationState.value = AuthenticationState.UNAUTHENTICATED
    }

    enum class AuthenticationState {
        UNAUTHENTICATED,
        AUTHENTICATED,
        INVALID_AUTHENTICATION,
        AUTHENTICATION_ERROR
    }

    enum class DomainValidationState {
        UNVALIDATED_DOMAIN,
        VALID_DOMAIN,
        INVALID_DOMAIN,
        VALIDATE_DOMAIN_ERROR
    }

    fun getUserManager(): UserManager {
        return userManagerContract
    }

    fun openPrivacyPolicy(title: String) {
        authNavListener.onAuthEvent(LoginEvent.PrivacyPolicyClicked("https://company.example/privacy", title))
    }

    fun openDemo(title: String) {
        authNavListener.onAuthEvent(LoginEvent.RequestDemoClicked("https://company.example/demo", title))
    }

    fun openTerms(title: String) {
        authNavListener.onAuthEvent(LoginEvent.TermsOfUseClicked("https://company.example/terms", title))
    }

    fun resolveDomainUrl(domainUrl: String): String {
        return authManagerContract.resolveUrl(domainUrl)
    }

    /**
     * Each call returns a new LiveData and launches a coroutine in viewModelScope. If the
     * ViewModel is cleared first, the coroutine is cancelled and nothing is posted.
     */
    fun getUserDetail(): MutableLiveData<User> {
        val userDetail = MutableLiveData<User>()
        viewModelScope.launch {
            val user = getUserManager().fetchLookerUser()
            userDetail.postValue(user)
        }
        return userDetail
    }

    fun navigateBack() {
        // Back navigation is signalled with LoginEvent.Empty rather than with a dedicated event.
        authNavListener.onAuthEvent(LoginEvent.Empty)
    }

    /**
     * The result arrives through the callback, which sets value, so loginWithSso must call back on
     * the main thread.
     */
    fun validateDomain(context: Context, title: String, url: String) {
        authManagerContract.loginWithSso(context, url, object : DomainValidationCallback {
            override fun onInvalidDomain() {
                domainValidationState.value = DomainValidationState.INVALID_DOMAIN
            }

            override fun onValidDomain(authUrl: String) {
                domainValidationState.value = DomainValidationState.VALID_DOMAIN
                // State is set to VALID_DOMAIN before the navigation event, so observers see it
                // before the listener acts.
                authNavListener.onAuthEvent(LoginEvent.DomainValidated(authUrl, title))
            }
        })
    }

    /**
     * Unlike validateDomain, the result is delivered with postValue, so requestServerInfo may call
     * back from any thread. The returned LiveData stays empty until it does.
     */
    fun processDomainUrl(domainUrl: String): MutableLiveData<ResponseState> {
        val responseState = MutableLiveData<ResponseState>()
        authManagerContract.requestServerInfo(domainUrl) {
            responseState.postValue(it)
        }
        return responseState
    }

    fun openHelpCenter( title : String) {
        authNavListener.onAuthEvent(LoginEvent.GetHelpClickedForScanQRPage("https://help.company.example/hc/en-us", title))
    }

    fun openHelpArticle(title:String) {
        authNavListener.onAuthEvent(LoginEvent.GetHelpClicked("https://help.company.example/hc/en-us", title))
    }
}
