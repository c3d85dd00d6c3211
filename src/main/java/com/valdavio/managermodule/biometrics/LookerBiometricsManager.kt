/*
 * Runs biometric sign-in and two confirmation dialogs against a fragment activity held through a
 * weak reference, and reads a forced-authentication flag from the SDK's mobile settings. attach
 * must run before any other call: it creates the BiometricManager, stores the activity and sets
 * the LiveData state to disabled. Calls that need the activity do nothing once it has been garbage
 * collected. authenticate builds a BiometricPrompt whose callback passes success, failure and
 * error on to the caller. Both dialogs are built by showConfirmDialog, and each button or cancel
 * path ends by calling onComplete on the optional listener.
 */
package com.valdavio.managermodule.biometrics

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import biometrics.BiometricsCallback
import biometrics.BiometricsPromptListener
import com.valdavio.managermodule.data.credentials.CredentialsStore
import com.valdavio.managermodule.lookersdk.SessionManager
import com.valdavio.sdk.MobileSettings
import executors.ContextExecutors
import java.lang.ref.WeakReference
import java.util.concurrent.Executor
import resources.BiometricsStrings

/**
 * Implementation of [BiometricsManager] backed by the SDK's mobile settings.
 */
class LookerBiometricsManager internal constructor(
    private val lookerSDKManager: SessionManager
) : BiometricsManager {

    /**
     * Both lateinit fields are set only in attach, so using them earlier throws
     * UninitializedPropertyAccessException; the weak reference lets the activity be collected
     * while this manager still exists.
     */
    lateinit var activity: WeakReference<FragmentActivity>
    lateinit var biometricManager: BiometricManager
    /**
     * Holds no value until attach sets BIOMETRICS_DISABLED.
     */
    private val state = MutableLiveData<BiometricsState>()

    override fun attach(activity: FragmentActivity) {
        biometricManager = BiometricManager.from(activity)
        this.activity = WeakReference(activity)
        state.value = BiometricsState.BIOMETRICS_DISABLED
    }

    override fun authenticate(signInCallback: BiometricsCallback) {
        // If the activity is gone, no prompt is shown and signInCallback is never called.
        activity.get()?.let {
            createBiometricPrompt(it, signInCallback)
                .authenticate(createPromptInfo(it))
        }
    }

    override fun setState(biometricsState: BiometricsState) {
        this.state.value = biometricsState
    }

    override fun isForceAuthenticationEnabled(): Boolean {
        // A thrown error, a result that is not MobileSettings, or a null flag all give false, so
        // force authentication counts as on only when the settings report true.
        return try {
            (lookerSDKManager
                .sdk
                .ok(lookerSDKManager.sdk.mobile_settings()) as? MobileSettings)
                ?.mobile_force_authentication ?: false
        } catch (e: Throwable) {
            false
        }
    }

    override fun canAuthenticate(): Boolean {
        // Only BIOMETRIC_WEAK is asked for; any status other than BIOMETRIC_SUCCESS, such as no
        // hardware or nothing enrolled, gives false.
        val result = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
        return result == BiometricManager.BIOMETRIC_SUCCESS
    }

    /**
     * Hands out the mutable holder itself, so callers can change the state without going through
     * setState.
     */
    override fun getState(): MutableLiveData<BiometricsState> = state

    override fun showSetupDialog(dialogCallback: BiometricsPromptListener?) {
        activity.get()?.let {
            launchBiometricsSetupDialog(it, dialogCallback)
        }
    }

    override fun showEnableDialog(dialogCallback: BiometricsPromptListener?) {
        activity.get()?.let {
            launchEnableBiometricsDialog(it, dialogCallback)
        }
    }

    fun createBiometricPrompt(
        activity: FragmentActivity,
        signInCallback: BiometricsCallback
    ): BiometricPrompt {
        // The executor from ContextExecutors is the one the prompt uses to deliver its callbacks.
        val executor: Executor = ContextExecutors.from(activity)
        return BiometricPrompt(activity, executor, BiometricPromptCallback(signInCallback))
    }

    fun createPromptInfo(
        activity: FragmentActivity
    ): BiometricPrompt.PromptInfo {
        // PromptInfo.Builder.build throws unless negative button text is set when device
        // credentials are not allowed, so the cancel text here is required.
        val builder = BiometricPrompt.PromptInfo.Builder()
        builder.setTitle(activity.getString(BiometricsStrings.biometrics_prompt_title))
        builder.setSubtitle(activity.getString(BiometricsStrings.biometrics_prompt_subtitle))
        // Negative (cancel) button text.
        builder.setNegativeButtonText(activity.getString(BiometricsStrings.cancel))
        return builder.build()
    }

    fun launchBiometricsSetupDialog(
        activity: FragmentActivity,
        dialogCallback: BiometricsPromptListener?
    ) {
        // The positive path starts the settings screen and then calls onComplete straight away, so
        // the listener runs before any enrollment has taken place.
        showConfirmDialog(
            activity = activity,
            title = activity.getString(BiometricsStrings.biometrics_setup_title),
            message = activity.getString(BiometricsStrings.biometrics_setup_message),
            positiveText = activity.getString(BiometricsStrings.biometrics_setup_positive_button),
            positiveAction = {
                it.dismiss()
                openBiometricsSettings(activity)
                dialogCallback?.onComplete()
            },
            negativeAction = {
                it.dismiss()
                dialogCallback?.onComplete()
            }
        )
    }

    fun launchEnableBiometricsDialog(
        activity: FragmentActivity,
        dialogCallback: BiometricsPromptListener?
    ) {
        // Only the positive choice saves biometrics as enabled in CredentialsStore; the LiveData
        // state is not changed here.
        showConfirmDialog(
            activity = activity,
            title = activity.getString(BiometricsStrings.biometrics_enable_title),
            message = activity.getString(BiometricsStrings.biometrics_enable_message),
            positiveText = activity.getString(BiometricsStrings.biometrics_enable_positive_button),
            positiveAction = {
                it.dismiss()
                CredentialsStore.setBiometricsEnabled(true)
                dialogCallback?.onComplete()
            },
            negativeAction = {
                it.dismiss()
                dialogCallback?.onComplete()
            }
        )
    }

    fun openBiometricsSettings(activity: FragmentActivity) {
        // From API 28 the fingerprint enrollment screen opens directly; older versions open the
        // general security settings instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.startActivity(Intent(Settings.ACTION_FINGERPRINT_ENROLL))
        } else {
            activity.startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
        }
    }

    fun showConfirmDialog(
        activity: FragmentActivity,
        title: String,
        message: String,
        positiveText: String,
        positiveAction: (DialogInterface) -> Unit,
        negativeAction: (DialogInterface) -> Unit
    ) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        builder.setTitle(title)
        builder.setMessage(message)
        // With the dialog cancelable, back press or an outside tap runs the same negativeAction as
        // the Cancel button, so both ways out report the same result.
        builder.setCancelable(true)
        builder.setOnCancelListener(CancelListener { negativeAction(it) })
        builder.setNegativeButton(
            activity.getString(BiometricsStrings.cancel),
            NegativeClickListener { negativeAction(it) }
        )
        builder.setPositiveButton(positiveText, PositiveClickListener { positiveAction(it) })
        builder.show()
    }

    /**
     * onAuthenticationFailed is called for a rejected attempt while the prompt stays open, so
     * onFailure can fire several times before a success or an error; only the error text is passed
     * on, not the code.
     */
    private class BiometricPromptCallback(
        private val signInCallback: BiometricsCallback
    ) : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            signInCallback.onError(errString.toString())
        }

        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            signInCallback.onFailure()
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            signInCallback.onSuccess()
        }
    }

    /**
     * Wraps a lambda as the platform listener; the click variants ignore the which index and pass
     * only the dialog.
     */
    private class CancelListener(private val action: (DialogInterface) -> Unit) :
        DialogInterface.OnCancelListener {
        override fun onCancel(di: DialogInterface) {
            action(di)
        }
    }

    private class NegativeClickListener(private val action: (DialogInterface) -> Unit) :
        DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, which: Int) {
            action(di)
        }
    }

    private class PositiveClickListener(private val action: (DialogInterface) -> Unit) :
        DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, which: Int) {
            action(di)
        }
    }
}
