/*
 * Callbacks only; each reports one outcome of a sign-in attempt, and onAuthError carries the
 * failing UserAuthenticationState.
 */
package callbacks

import com.valdavio.managermodule.model.UserAuthenticationState

/**
 * Told how a sign-in goes (AppInitViewModel.LoginCallback).
 */
interface AuthStateListener {
    fun onAutoLoginFailure()
    fun onNoStoredCredentials()
    fun onAuthError(error: UserAuthenticationState)
    fun onInvalidInstance()
    fun onLoginSuccess(success: Boolean)
    fun onLoginInProgress()
}
