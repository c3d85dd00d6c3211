/*
 * Builds the landing screen of the sign-in flow: it inflates the layout, underlines the link-style
 * texts and connects each tap to AppInitViewModel or AuthViewModel. Both view models are Koin
 * shared view models. Three LiveData observers are registered in onCreateView against
 * viewLifecycleOwner; they show or hide the progress bar, raise error alerts and choose between
 * the biometrics button and the fingerprint setup link. The network hooks dim the primary action
 * while offline and record that state, so the next reconnection calls onNetworkRestored once.
 * onResume hides the action bar again, sends analytics and requests a fresh biometrics state,
 * which the biometrics observer then draws.
 */
package com.valdavio.authentication.landing

import alerts.AlertHelper
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdavio.authentication.AuthColors
import com.valdavio.authentication.AuthLayouts
import com.valdavio.authentication.AuthStrings
import com.valdavio.authentication.AuthViewIds
import com.valdavio.authentication.AuthViewModel
import com.valdavio.authentication.AuthViewModel.AuthenticationState
import com.valdavio.common.base.CommonBaseFragment
import com.valdavio.common.base.TransitionType
import com.valdavio.managermodule.biometrics.BiometricsState
import com.valdavio.managermodule.model.UserAuthenticationState
import com.valdavio.splash.AppInitViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class LandingFragment : CommonBaseFragment() {

    // Set while the network is gone, so the view model is notified once it comes back
    private var wasOffline = false

    override var transitionType: TransitionType = TransitionType.REENTERABLE
    override var windowBackgroundColor: Int? = AuthColors.landing_background

    /**
     * sharedViewModel scopes both view models to the host activity, so other fragments in the same
     * activity see the same instances and LiveData.
     */
    private val appInitViewModel: AppInitViewModel by sharedViewModel()
    private val authViewModel: AuthViewModel by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // It runs in onCreate rather than onCreateView, so it happens once for each fragment
        // instance and not again each time the view is rebuilt.
        observeNetworkStatus()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(AuthLayouts.fragment_landing, container, false)
        val requestDemoView = view.findViewById<TextView>(AuthViewIds.requestDemo_textView)
        // The underline flag is added, so the other paint flags on these TextViews stay.
        requestDemoView.paintFlags = requestDemoView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        val privacyPolicyView = view.findViewById<TextView>(AuthViewIds.privacyPolicy)
        privacyPolicyView.paintFlags = privacyPolicyView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        val termsView = view.findViewById<TextView>(AuthViewIds.terms)
        termsView.paintFlags = termsView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        configureActionBar()

        // Each link reads its target from string resources when tapped and hands it to a view
        // model, which opens the link.
        view.findViewById<TextView>(AuthViewIds.requestDemo_textView).setOnClickListener {
            val url = resources.getString(AuthStrings.request_demo)
            requestDemo(url)
        }

        view.findViewById<TextView>(AuthViewIds.secondary_action).setOnClickListener {
            appInitViewModel.onSecondaryActionClicked()
        }
        // The retry button is made visible and given its listener only if the view model asks for
        // it when the view is created; otherwise it keeps its look from the layout.
        if (appInitViewModel.shouldShowRetry()) {
            showRetryButton(view)
        }

        view.findViewById<TextView>(AuthViewIds.privacyPolicy).setOnClickListener {
            val url = resources.getString(AuthStrings.privacy_policy)
            authViewModel.openPrivacyPolicy(url)
        }
        view.findViewById<TextView>(AuthViewIds.terms).setOnClickListener {
            val url = resources.getString(AuthStrings.terms_of_use)
            authViewModel.openTerms(url)
        }
        // The primary action is a ConstraintLayout used as a button, so the click is set on the
        // layout itself.
        view.findViewById<ConstraintLayout>(AuthViewIds.button_primary_action).setOnClickListener {
            appInitViewModel.onPrimaryActionClicked()
        }

        observeAuthenticationState()
        observeUserAuthenticationState(view)
        observeBiometricsState()
        return view
    }

    /**
     * It is called from onCreateView and again from onResume, so the bar stays hidden when the
     * user comes back to this screen.
     */
    private fun configureActionBar() {
        (activity as AppCompatActivity).supportActionBar?.hide()
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun observeAuthenticationState() {
        authViewModel.authenticationState
            .observe(viewLifecycleOwner) { authenticationState ->
                authenticationState?.let {
                    // Both failure states show the same message; null is skipped by let and every
                    // other state is ignored.
                    when (authenticationState) {
                        AuthenticationState.INVALID_AUTHENTICATION ->
                            AlertHelper.showError(activity, getString(AuthStrings.authentication_error))
                        AuthenticationState.AUTHENTICATION_ERROR ->
                            AlertHelper.showError(activity, getString(AuthStrings.authentication_error))
                        else -> { }
                    }
                }
            }
    }

    private fun observeUserAuthenticationState(root: View) {
        // A new attempt starts from a clean state, not the last attempt's.
        appInitViewModel.getUserAuthState().value = UserAuthenticationState.NEW_USER
        // Because the value was just reset to NEW_USER, the first delivery falls into the else
        // branch and changes nothing. Later, LOGIN_IN_PROGRESS shows the progress bar, and
        // AUTO_LOGIN_FAILURE or TEST_FILE_NOT_FOUND hide it.
        appInitViewModel.getUserAuthState().observe(viewLifecycleOwner) { userAuthenticationState ->
            userAuthenticationState?.let {
                when (userAuthenticationState) {
                    UserAuthenticationState.LOGIN_IN_PROGRESS -> {
                        root.findViewById<ProgressBar>(AuthViewIds.progress_bar).visibility = View.VISIBLE
                    }
                    UserAuthenticationState.AUTO_LOGIN_FAILURE -> {
                        root.findViewById<ProgressBar>(AuthViewIds.progress_bar).visibility = View.GONE
                    }
                    UserAuthenticationState.TEST_FILE_NOT_FOUND -> {
                        root.findViewById<ProgressBar>(AuthViewIds.progress_bar).visibility = View.GONE
                        AlertHelper.showError(activity, getString(AuthStrings.test_file_not_found))
                    }
                    else -> {
                        // Do nothing
                    }
                }
            }
        }
    }

    /**
     * Each of these three helpers sets both views, so at most one of the biometrics button and the
     * setup link is visible at a time; hideBiometricsButton hides both.
     */
    private fun showBiometricsButton() {
        requireView().findViewById<ConstraintLayout>(AuthViewIds.button_biometrics).visibility = View.VISIBLE
        requireView().findViewById<TextView>(AuthViewIds.setup_fingerprint).visibility = View.GONE
    }

    private fun hideBiometricsButton() {
        requireView().findViewById<ConstraintLayout>(AuthViewIds.button_biometrics).visibility = View.GONE
        requireView().findViewById<TextView>(AuthViewIds.setup_fingerprint).visibility = View.GONE
    }

    private fun showSetupFingerprint() {
        requireView().findViewById<TextView>(AuthViewIds.setup_fingerprint).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(AuthViewIds.button_biometrics).visibility = View.GONE
    }

    private fun showRetryButton(view: View) {
        // The nullable lookup means that if the layout has no retry button, nothing is shown and
        // no listener is attached.
        view.findViewById<Button?>(AuthViewIds.retry_button)?.visibility = View.VISIBLE
        setupRetryClick(view)
    }

    private fun setupBiometricsClick() {
        requireView().findViewById<ConstraintLayout>(AuthViewIds.button_biometrics).setOnClickListener {
            // requireContext is read at tap time, when the fragment is attached, rather than being
            // stored earlier.
            appInitViewModel.startBiometricLogin(requireContext())
        }
    }

    private fun setupFingerprintClick() {
        requireView().findViewById<TextView>(AuthViewIds.setup_fingerprint).setOnClickListener {
            appInitViewModel.promptBiometricSetup()
        }
    }

    private fun observeBiometricsState() {
        // Each state maps to one of the three visibility helpers. They use requireView, so they
        // rely on the observer running only while the view exists, which viewLifecycleOwner
        // provides.
        appInitViewModel.observeBiometricsState().observe(viewLifecycleOwner) { state ->
            state?.let {
                when (state) {
                    BiometricsState.BIOMETRICS_AVAILABLE -> showBiometricsButton()
                    BiometricsState.BIOMETRICS_DISABLED -> hideBiometricsButton()
                    BiometricsState.BIOMETRICS_MISSING -> showSetupFingerprint()
                    else -> { }
                }
            }
        }
    }

    private fun setupRetryClick(root: View) {
        root.findViewById<Button?>(AuthViewIds.retry_button)?.setOnClickListener {
            // The progress bar is shown as soon as the tap happens; only the user-authentication
            // observer hides it again.
            root.findViewById<ProgressBar?>(AuthViewIds.progress_bar)?.visibility = View.VISIBLE
            appInitViewModel.retryLogin(activity as AppCompatActivity)
        }
    }

    private fun requestDemo(url: String) {
        authViewModel.openDemo(url)
        // The analytics event is logged after the demo link is handed to the view model.
        analytics.logEvent("view_request_a_demo")
    }

    override fun onNetworkAvailable() {
        // view can be null when this hook runs without a view, so the lookups use safe calls and
        // are skipped in that case.
        view?.findViewById<ConstraintLayout>(AuthViewIds.button_primary_action)?.alpha = 1f
        // Example: going offline sets wasOffline to true; the next onNetworkAvailable calls
        // onNetworkRestored and clears the flag, so a second availability event with no outage
        // between them triggers nothing.
        if (wasOffline) {
            appInitViewModel.onNetworkRestored()
            wasOffline = false
        }
    }

    override fun onNetworkUnAvailable() {
        // Half opacity only marks the primary action as unavailable; wasOffline makes sure the
        // restore call happens later.
        view?.findViewById<ConstraintLayout>(AuthViewIds.button_primary_action)?.alpha = 0.5f
        wasOffline = true
    }

    override fun onResume() {
        super.onResume()
        configureActionBar()
        viewChangeCallback?.onViewChanged(true)
        analytics.trackScreen(activity, "login_landing")
        analytics.logEvent("view_login_landing")
        // The result arrives through observeBiometricsState, so the button or setup link is
        // refreshed each time the screen comes back.
        appInitViewModel.updateBiometricsState()
    }

    /**
     * requireView only works after onCreateView has returned the view, so the biometrics click
     * listeners are attached here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBiometricsClick()
        setupFingerprintClick()
    }
}
