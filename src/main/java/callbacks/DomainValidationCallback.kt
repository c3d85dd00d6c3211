package callbacks

/**
 * Told whether a typed domain gave a sign-in page URL (LookerAuthManager.loginWithSso).
 */
interface DomainValidationCallback {
    fun onValidDomain(authUrl: String)
    fun onInvalidDomain()
}
