package com.valdavio.managermodule.biometrics

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import biometrics.BiometricsCallback
import biometrics.BiometricsPromptListener

/**
 * A simple interface for managing biometric authentication and its state.
 */
interface BiometricsManager {

    /**
     * Attaches this biometric manager to the provided activity.
     */
    fun attach(activity: FragmentActivity)

    /**
     * Displays the biometric authentication prompt.
     */
    fun authenticate(signInCallback: BiometricsCallback)

    /**
     * Displays the biometric setup dialog.
     */
    fun showSetupDialog(dialogCallback: BiometricsPromptListener?)

    /**
     * Displays the biometric enable dialog.
     */
    fun showEnableDialog(dialogCallback: BiometricsPromptListener?)

    /**
     * Updates the current biometrics state.
     */
    fun setState(biometricsState: BiometricsState)

    /**
     * Determines if biometrics is available and ready for use.
     */
    fun canAuthenticate(): Boolean

    /**
     * Returns the current biometrics state.
     */
    fun getState(): MutableLiveData<BiometricsState>

    /**
     * Determines if force authentication is enabled.
     */
    fun isForceAuthenticationEnabled(): Boolean
}
