/*
 * Holds the More screen's state and actions. It loads the current user and the timezone attribute
 * into LiveData through manager callbacks. It starts navigation through the optional delegate. It
 * runs sign-out as a coroutine that signs out, clears the content repository and then navigates.
 * The navigatedAway flag is set by some navigation calls and can be set from outside.
 * isNotOnMoreTab combines that flag with the bottom bar's selected item to decide whether the More
 * tab is still showing.
 */
package com.valdavio.droid.flows.main.more

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import callbacks.UserAttributesCallback
import callbacks.UserCallback
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.looker.R
import com.valdavio.common.base.BaseActivity
import com.valdavio.managermodule.authentication.Authenticator
import com.valdavio.managermodule.bottom_tab.ContentRepository
import com.valdavio.managermodule.more.MoreManagerContract
import com.valdavio.managermodule.userData.UserManager
import com.valdavio.sdk.User
import com.valdavio.sdk.UserAttributeWithValue
import kotlinx.coroutines.launch
import views.ViewIds

class MoreViewModel(
    private val authManagerContract: Authenticator,
    private val userManagerContract: UserManager,
    private val bottomTabManagerContract: ContentRepository,
    private val moreManagerContract: MoreManagerContract,
    private var navigator: MoreNavigationDelegate?
) : ViewModel() {

    /**
     * Replaced by each getUserDetails callback, and holds null when the callback reports no user.
     */
    private val userLiveData = MutableLiveData<User>()
    /**
     * Holds the timezone attribute's value, or an empty string when no attribute has that name.
     */
    private val timezoneLiveData = MutableLiveData<String>()
    /**
     * Nothing in this class resets it to false; only setNavigatedAway can.
     */
    private var navigatedAway =
        false // set when a navigation away from the More screen was started

    fun navigateToUserProfile() {
        navigatedAway = true
        navigator?.navigateToUserProfile()
    }

    fun navigateToRootFolder() {
        navigatedAway = true
        navigator?.navigateToRootFolder()
    }

    /**
     * This does not set navigatedAway, so afterwards isNotOnMoreTab depends only on the selected
     * bottom tab; the same holds for openPrivacyPolicy and navigateToReportProblem.
     */
    fun openNotices(title: String) {
        navigator?.openWebView(NOTICES_URL, title)
    }

    fun navigateToPrivacyOptions() {
        navigatedAway = true
        navigator?.navigateToPrivacyOptions()
    }

    fun openPrivacyPolicy(title: String) {
        navigator?.openWebView(PRIVACY_POLICY_URL, title)
    }

    fun navigateToReportProblem() {
        navigator?.navigateToReportProblem()
    }

    fun signOut() {
        // The calls run in this order inside one viewModelScope coroutine, so the repository is
        // cleared only after userSignOut returns, and navigating to the launch screen comes last.
        viewModelScope.launch {
            authManagerContract.userSignOut()
            bottomTabManagerContract.clear()
            navigator?.signOut()
        }
    }

    fun openTerms(title: String) {
        navigatedAway = true
        navigator?.openWebView(TERMS_URL, title)
    }

    fun setNavigatedAway(value: Boolean) {
        navigatedAway = value
    }

    fun getAuthManagerContract() = authManagerContract

    fun getBottomTabManagerContract() = bottomTabManagerContract

    fun getNavigator() = navigator

    fun getMoreManagerContract() = moreManagerContract

    fun getTimezoneLiveDataValue() = timezoneLiveData

    fun formatValue(value: String?): String? = moreManagerContract.getInstanceHost(value)

    fun getUserLiveDataValue() = userLiveData

    fun getUserName(): String? = userManagerContract.getApiBaseUrl()

    fun fetchAllUserAttributes() {
        viewModelScope.launch {
            moreManagerContract.getUserAttribute(
                object : UserAttributesCallback {
                    override fun onResult(userAttributeWithValue: Array<UserAttributeWithValue>) {
                        // find returns the first attribute named timezone, so any later duplicates
                        // are ignored; for example, [locale=en, timezone=UTC] yields UTC.
                        val tz = userAttributeWithValue.find {
                            it.name == TIMEZONE_ATTRIBUTE_NAME
                        }
                        // A missing attribute becomes an empty string rather than null, so
                        // observers always receive a non-null String.
                        timezoneLiveData.value =
                            if (tz == null) EMPTY_STRING else tz.value
                    }
                }
            )
        }
    }

    fun fetchCurrentUser() {
        // This call is not wrapped in a coroutine; the result arrives only through the callback,
        // which overwrites userLiveData.
        moreManagerContract.getUserDetails(object : UserCallback {
            override fun onResult(user: User?) {
                userLiveData.value = user
            }
        })
    }

    // true once a navigation was started or the bottom bar no longer shows the More tab
    fun isNotOnMoreTab(activity: BaseActivity) =
        navigatedAway || activity.findViewById<BottomNavigationView>(ViewIds.bottomNavigation).selectedItemId != R.id.navigation_more

    /**
     * These are the fixed URLs opened in the web view and the attribute name that
     * fetchAllUserAttributes searches for.
     */
    companion object {
        private const val NOTICES_URL =
            "https://company.example/trust-center/legal/notices-and-acknowledgements"
        private const val PRIVACY_POLICY_URL = "https://company.example/privacy"
        private const val TERMS_URL = "https://company.example/terms"
        private const val TIMEZONE_ATTRIBUTE_NAME = "timezone"
        private const val EMPTY_STRING = ""
    }
}
