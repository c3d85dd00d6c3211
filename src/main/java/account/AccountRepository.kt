package account

import app.navigation.NavigationDispatcher
import androidx.navigation.NavDirections
import com.valdavio.authentication.qr_code.LoginDirections
import com.valdavio.managermodule.data.credentials.CredentialsStore

/**
 * Where the sign-in screens' events lead: a screen of the authentication graph, or home once
 * signed in.
 */
class AccountRepository(
    private val authStateStore: AuthStateStore,
    private val navigationDispatcher: NavigationDispatcher
) {
    fun open(directions: NavDirections) {
        authStateStore.navigate(directions)
    }

    fun openHome() {
        navigationDispatcher.openHome()
    }

    // Past the onboarding pages: home when signed in, else the landing screen.
    fun continueToSignIn() {
        if (CredentialsStore.retrieveCredentials() != null) openHome()
        else open(LoginDirections.actionToLogin())
    }
}
