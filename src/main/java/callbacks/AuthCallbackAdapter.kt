/*
 * Maps each LoginEvent to one AccountRepository call. Most events carry a url and title into a
 * NavDirections, which AccountRepository.open hands to AuthStateStore's NavController. Sign-in
 * completion goes straight home, and Empty picks home or the login screen by whether credentials
 * are stored.
 */
package callbacks

import account.AccountRepository
import app.events.LoginEvent
import com.valdavio.authentication.AuthNavListener
import com.valdavio.authentication.domain.AuthNavDirections
import com.valdavio.authentication.landing.LandingFragmentDirections
import com.valdavio.authentication.qr_code.ScanQRCodeInfoDirections

/**
 * Turns the sign-in screens' LoginEvents into screen changes.
 */
class AuthCallbackAdapter(private val accountRepository: AccountRepository) : AuthNavListener {
    override fun onAuthEvent(authEvent: LoginEvent) {
        // DomainValidated and ForgotPasswordClicked open the same authentication web view, with
        // only the url and title differing. The two help events use different directions classes,
        // each holding the action of the screen the tap came from.
        when (authEvent) {
            is LoginEvent.DomainValidated ->
                accountRepository.open(AuthNavDirections.createAuthWebView(authEvent.url, authEvent.title))
            is LoginEvent.GetHelpClicked ->
                accountRepository.open(AuthNavDirections.createGetHelp(authEvent.url, authEvent.title))
            is LoginEvent.GetHelpClickedForScanQRPage ->
                accountRepository.open(ScanQRCodeInfoDirections.actionGetHelp(authEvent.url, authEvent.title))
            is LoginEvent.RequestDemoClicked ->
                accountRepository.open(LandingFragmentDirections.requestDemo(authEvent.url, authEvent.title))
            is LoginEvent.TermsOfUseClicked ->
                accountRepository.open(LandingFragmentDirections.authTermsOfUse(authEvent.url, authEvent.title))
            is LoginEvent.PrivacyPolicyClicked ->
                accountRepository.open(LandingFragmentDirections.authPrivacyPolicy(authEvent.url, authEvent.title))
            is LoginEvent.ForgotPasswordClicked ->
                accountRepository.open(AuthNavDirections.createAuthWebView(authEvent.url, authEvent.title))
            is LoginEvent.LoginComplete -> accountRepository.openHome()
            // Empty has no payload, so it is matched as an object, not by type.
            LoginEvent.Empty -> accountRepository.continueToSignIn()
        }
    }
}
