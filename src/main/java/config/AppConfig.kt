package config

/**
 * The app's build settings (LookerApplication, ModulesKt).
 */
object AppConfig {
    // The OAuth client the app signs in as (LookerSDKManager sends the same id).
    const val clientId = "com.valdavio.droid"
    // A public client: the sign-in uses PKCE, no secret.
    const val clientSecret = ""
    const val isDebug = false

    fun getInstance(): AppConfig = this
}
