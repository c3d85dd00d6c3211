/*
 * Turns each SplashListener decision into a NavigationDispatcher call; every move within the graph
 * also drops the splash from the back stack.
 */
package callbacks

import app.navigation.NavigationDispatcher
import com.google.looker.R
import com.valdavio.splash.SplashListener

/**
 * The start's destinations in the authentication graph, and home.
 */
class SplashCallback(private val dispatcher: NavigationDispatcher) : SplashListener {
    /**
     * Leads to the QR-code info screen; login_fragment is reached only through navigateToSignIn.
     */
    override fun openLogin() = dispatcher.navigate(R.id.scan_qr_code_info_fragment)

    override fun navigateToWelcome() = dispatcher.navigate(R.id.scan_qr_code_fragment)

    override fun navigateToInstanceSetup() = dispatcher.navigate(R.id.domain_validate_fragment)

    override fun navigateToSignIn() = dispatcher.navigate(R.id.login_fragment)

    override fun navigateToHelp() = dispatcher.openHelp()

    override fun navigateToHome() = dispatcher.openHome()

    override fun navigateToNewUser() = dispatcher.navigate(R.id.onboarding_fragment)
}
