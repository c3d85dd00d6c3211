package com.valdavio.splash

/**
 * Where the start goes next (AppInitViewModel calls it through FeedbackApp's listener).
 */
interface SplashListener {
    fun openLogin()
    fun navigateToWelcome()
    fun navigateToInstanceSetup()
    fun navigateToSignIn()
    fun navigateToHelp()
    fun navigateToHome()
    fun navigateToNewUser()
}
