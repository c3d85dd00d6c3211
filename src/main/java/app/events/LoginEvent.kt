/*
 * A closed set of login-screen events, so a when over them can be exhaustive. Seven carry a URL
 * and a title, and LoginComplete carries the user id.
 */
package app.events

sealed class LoginEvent {
    data class DomainValidated(val url: String, val title: String) : LoginEvent()
    data class GetHelpClicked(val url: String, val title: String) : LoginEvent()
    data class GetHelpClickedForScanQRPage(val url: String, val title: String) : LoginEvent()
    data class RequestDemoClicked(val url: String, val title: String) : LoginEvent()
    data class TermsOfUseClicked(val url: String, val title: String) : LoginEvent()
    data class PrivacyPolicyClicked(val url: String, val title: String) : LoginEvent()
    data class ForgotPasswordClicked(val url: String, val title: String) : LoginEvent()
    data class LoginComplete(val userId: String) : LoginEvent()
    /**
     * A single shared instance with no data, so all uses compare equal.
     */
    object Empty : LoginEvent()
}
