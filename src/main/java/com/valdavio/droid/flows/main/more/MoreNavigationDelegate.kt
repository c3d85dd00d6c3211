/*
 * Forwards each More-screen navigation request to an optional MoreNavigator. When the navigator is
 * null, every call does nothing, so callers never need their own null checks.
 */
package com.valdavio.droid.flows.main.more

class MoreNavigationDelegate(private val navigator: MoreNavigator?) {

    fun navigateToPrivacyOptions() {
        navigator?.navigateToPrivacyOptions()
    }

    fun signOut() {
        navigator?.signOut()
    }

    fun navigateToRootFolder() {
        navigator?.navigateToRootFolder()
    }

    fun navigateToReportProblem() {
        navigator?.navigateToReportProblem()
    }

    fun navigateToUserProfile() {
        navigator?.navigateToUserProfile()
    }

    fun openWebView(url: String, title: String) {
        navigator?.openWebView(url, title)
    }
}
