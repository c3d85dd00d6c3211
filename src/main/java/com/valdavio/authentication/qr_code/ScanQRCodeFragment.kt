/*
 * Runs a QR-code sign-in screen. A barcode reader child fragment reports scans here, and this
 * fragment pushes UserAuthenticationState values into the shared AppInitViewModel. The screen is
 * then redrawn from what that view model's auth-state LiveData emits. When the network is up, a
 * scanned text code is stored as credentials, and its instance URL is checked for a forced update
 * before web sign-in starts. Errors swap the camera container for an error panel whose retry
 * actions hide it and resume the reader, and network callbacks keep the flag that gates every
 * scan.
 */
package com.valdavio.authentication.qr_code

import analytics.model.AnalyticsError
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.snackbar.Snackbar
import com.valdavio.analytics.data.ErrorCode
import com.valdavio.authentication.AuthColors
import com.valdavio.authentication.AuthLayouts
import com.valdavio.authentication.AuthStrings
import com.valdavio.authentication.AuthViewIds
import com.valdavio.authentication.AuthViewModel
import com.valdavio.common.base.CommonBaseFragment
import com.valdavio.common.utils.CommonUtils
import com.valdavio.managermodule.forceUpdate.ForceUpgradeState
import com.valdavio.managermodule.model.UserAuthenticationState
import com.valdavio.splash.AppInitViewModel
import com.notbytes.barcode_reader.BarcodeReaderFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import com.google.android.gms.vision.barcode.Barcode
import app.snackbar.CustomSnackbar

class ScanQRCodeFragment : CommonBaseFragment(), BarcodeReaderFragment.BarcodeReaderListener {

    private var barcodeReader: BarcodeReaderFragment? = null
    /**
     * Starts false, so a scan that arrives before onNetworkAvailable has been called is treated as
     * offline and ends in NO_INTERNET_ERROR.
     */
    private var networkAvailable = false
    private val tag = ScanQRCodeFragment::class.java.simpleName
    /**
     * Both view models are shared with the host activity through sharedViewModel, so the
     * sign-in state the activity posts reaches this screen.
     */
    private val appInitViewModelDelegate = sharedViewModel<AppInitViewModel>()
    private val appInitViewModel: AppInitViewModel by appInitViewModelDelegate
    private val authViewModelDelegate = sharedViewModel<AuthViewModel>()
    private val authViewModel: AuthViewModel by authViewModelDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned ahead of super.onCreate so the value is already in place when the base class's
        // onCreate runs.
        windowBackgroundColor = AuthColors.window_background
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(AuthLayouts.fragment_scan_qr_code, container, false)
        // This cast throws if the host is not an AppCompatActivity; the help listener keeps this
        // reference so it can reach the action bar.
        val activity = activity as AppCompatActivity
        CommonUtils.setLightStatusBar(activity)

        view.findViewById<TextView>(AuthViewIds.get_help).setOnClickListener(
            ErrorNavClickListener(
                activity,
                this,
                view,
            ),
        )

        // The help container inside the error panel starts hidden, and its try-again and help
        // links are drawn underlined.
        view.findViewById<View>(AuthViewIds.qr_error_layout).findViewById<ConstraintLayout>(
            AuthViewIds.help_container,
        ).visibility = View.GONE
        view.findViewById<View>(AuthViewIds.qr_error_layout).findViewById<ConstraintLayout>(
            AuthViewIds.help_container,
        ).findViewById<TextView>(AuthViewIds.try_again).paintFlags =
            Paint.UNDERLINE_TEXT_FLAG
        view.findViewById<View>(AuthViewIds.qr_error_layout).findViewById<ConstraintLayout>(
            AuthViewIds.help_container,
        ).findViewById<TextView>(AuthViewIds.help).paintFlags =
            Paint.UNDERLINE_TEXT_FLAG
        view.findViewById<TextView>(AuthViewIds.get_help).paintFlags =
            Paint.UNDERLINE_TEXT_FLAG

        view.findViewById<TextView>(AuthViewIds.help).setOnClickListener {
            openHelp()
        }

        view.findViewById<TextView>(AuthViewIds.try_again).setOnClickListener {
            resumeScanning()
        }

        // The retry button and the try-again link both lead to resumeScanning, which closes the
        // error panel and restarts the reader.
        view.findViewById<Button>(AuthViewIds.retry_button).setOnClickListener {
            resumeScanning()
        }

        // The non-null cast throws if the child fragment is missing or of another type; once
        // registered, the reader delivers onScanned, onScannedMultiple and
        // onCameraPermissionDenied to this fragment.
        barcodeReader = childFragmentManager.findFragmentById(AuthViewIds.barcode_fragment)
                as BarcodeReaderFragment
        barcodeReader?.setListener(this)

        // A new attempt starts from a clean state, not the last attempt's.
        appInitViewModel.getUserAuthState().value = UserAuthenticationState.NEW_USER
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed. LiveData hands
        // the current value to a new active observer, so the first value delivered is the NEW_USER
        // set just above, which falls to the no-op branch.
        appInitViewModel.getUserAuthState().observe(
            viewLifecycleOwner,
        ) {
            when (it) {
                // Only this state shows the spinner. Each error branch below hides it, logs an
                // error code, fills the error panel through showError and logs the same event
                // name.
                UserAuthenticationState.LOGIN_IN_PROGRESS -> {
                    view.findViewById<View>(AuthViewIds.progressBar).visibility = View.VISIBLE
                }
                UserAuthenticationState.NO_INTERNET_ERROR -> {
                    view.findViewById<View>(AuthViewIds.progressBar).visibility = View.GONE
                    analytics.logErrorInfo(AnalyticsError(ErrorCode.c600, "No Internet Access"))
                    CustomSnackbar.showInActivity(this.activity, getString(AuthStrings.no_internet_connection))
                }
                // This branch and the two that follow log identical error info (c608 with the same
                // text) and the same event, so in analytics they differ only by which screen text
                // was shown.
                UserAuthenticationState.AUTH_ERROR -> {
                    view.findViewById<View>(AuthViewIds.progressBar).visibility = View.GONE
                    analytics.logErrorInfo(AnalyticsError(ErrorCode.c608, "QR Code Authentication Error"))
                    val title = resources.getString(AuthStrings.qr_error_title)
                    val message = resources.getString(AuthStrings.qr_error_msg)
                    showError(title, message)
                    analytics.logEvent("error_qr_code_invalid")
                }
                UserAuthenticationState.INVALID_QR_ERROR_NOT_LOOKER_CODE -> {
                    view.findViewById<View>(AuthViewIds.progressBar).visibility = View.GONE
                    analytics.logErrorInfo(AnalyticsError(ErrorCode.c608, "QR Code Authentication Error"))
                    val title = resources.getString(AuthStrings.error_qr_not_looker_title)
                    val message = resources.getString(AuthStrings.error_invalid_qr_code)
                    showError(title, message)
                    analytics.logEvent("error_qr_code_invalid")
                }
                UserAuthenticationState.INVALID_QR_ERROR_TIME_EXPIRED -> {
                    view.findViewById<View>(AuthViewIds.progressBar).visibility = View.GONE
                    analytics.logErrorInfo(AnalyticsError(ErrorCode.c608, "QR Code Authentication Error"))
                    val title = resources.getString(AuthStrings.error_qr_time_expired_title)
                    val message = resources.getString(AuthStrings.error_qr_time_expired_message)
                    showError(title, message)
                    analytics.logEvent("error_qr_code_invalid")
                }
                UserAuthenticationState.INVALID_INSTANCE -> {
                    view.findViewById<View>(AuthViewIds.progressBar).visibility = View.GONE
                    analytics.logErrorInfo(AnalyticsError(ErrorCode.c608, "Invalid QR Code Instance"))
                    // The title string takes a format argument, filled from the value passed here.
                    val title = resources.getString(AuthStrings.invalid_instance_title, "7.16")
                    val message = resources.getString(AuthStrings.invalid_instance_subtitle)
                    showError(title, message)
                    analytics.logEvent("error_qr_code_invalid")
                }
                else -> {
                    // no-op
                }
            }
        }
        return view
    }

    /**
     * Called only from the posted block in onScanned, while the spinner is showing and the reader
     * is paused. With no context it does nothing, so the spinner stays. Each call adds a new
     * observer, with the fragment as owner, on the LiveData the view model returns.
     */
    private fun checkForUpdate(encodedUrl: String) {
        context?.let {
            // A code with no instance URL is no sign-in code: its error shows, with no update check.
            appInitViewModel.getInstanceUrlFromBarcode(encodedUrl)?.let { url ->
                val state = appInitViewModel.isForceUpdateRequired(it, url)
                state.observe(
                    this,
                ) { newState ->
                    newState?.run {
                        when (this) {
                            ForceUpgradeState.FORCE_UPGRADE -> {
                                // The dialog callback is the only place in this path that hides
                                // the spinner and restarts the reader.
                                appInitViewModel.showForceUpdateDialog(it) {
                                    view?.findViewById<View>(
                                        AuthViewIds.progressBar,
                                    )?.visibility = View.GONE
                                    barcodeReader?.resumeScanning()
                                }
                            }
                            ForceUpgradeState.NO_UPGRADE -> {
                                // Checked when the state arrives, because the fragment may have
                                // detached between the scan and this emission.
                                if (activity != null) {
                                    appInitViewModel.startWebAuthLogin(it)
                                }
                            }
                            else -> {
                                // no-op
                            }
                        }
                    }
                }
            } ?: appInitViewModel.getLoginCallback().onAuthError(UserAuthenticationState.INVALID_QR_ERROR_NOT_LOOKER_CODE)
        }
    }

    private fun openHelp() {
        val helpUrl = resources.getString(AuthStrings.get_help)
        authViewModel.openHelpCenter(helpUrl)
    }

    /**
     * Wired to the get_help link: shows the host's action bar again, then opens the help centre
     * through the fragment.
     */
    private class ErrorNavClickListener internal constructor(
        internal val activity: AppCompatActivity,
        internal val fragment: ScanQRCodeFragment,
        view: View,
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            activity.supportActionBar?.show()
            fragment.openHelp()
        }
    }

    /**
     * Each step is a safe call, so nothing happens once the view is gone. The camera container is
     * hidden so only the panel shows, and the reader is not resumed here; it stays paused from
     * onScanned until resumeScanning runs.
     */
    private fun showError(title: String, message: String) {
        view?.findViewById<View>(AuthViewIds.qr_error_layout)?.visibility = View.VISIBLE
        view?.findViewById<View>(AuthViewIds.qr_error_layout)?.findViewById<TextView>(
            AuthViewIds.error_title,
        )?.text = title
        view?.findViewById<View>(AuthViewIds.qr_error_layout)?.findViewById<TextView>(
            AuthViewIds.error_message,
        )?.text = message
        view?.findViewById<RelativeLayout>(AuthViewIds.container)?.visibility = View.GONE
        setToolbarTitle(resources.getString(AuthStrings.scan_qr_code))
    }

    /**
     * Reverses showError: hides the panel, shows the camera container again and restarts the
     * reader the scan paused.
     */
    private fun resumeScanning() {
        view?.findViewById<View>(AuthViewIds.qr_error_layout)?.visibility = View.GONE
        view?.findViewById<RelativeLayout>(AuthViewIds.container)?.visibility = View.VISIBLE
        barcodeReader?.resumeScanning()
        setToolbarTitle(resources.getString(AuthStrings.scan_qr_code))
    }

    /**
     * Runs each time the screen returns to the foreground, so the title and hidden navigation are
     * set again even after another screen changed them.
     */
    override fun onResume() {
        super.onResume()
        val title = resources.getString(AuthStrings.scan_qr_code)
        setToolbarTitle(title)
        viewChangeCallback?.setNavigationVisible(false)
    }

    private fun setToolbarTitle(title: String) {
        viewChangeCallback?.setToolbarTitle(
            title = title,
            isToolbarVisible = true
        )
    }

    /**
     * requireView throws if this runs while no view exists, such as before onCreateView or after
     * onDestroyView.
     */
    override fun onNetworkAvailable() {
        networkAvailable = true
        requireView().findViewById<RelativeLayout>(AuthViewIds.container).visibility = View.VISIBLE
        requireView().findViewById<View>(AuthViewIds.network_unavailable_layout).visibility = View.GONE
    }

    /**
     * Along with hiding the camera, this clears the flag, so later scans go straight to
     * NO_INTERNET_ERROR until the network returns.
     */
    override fun onNetworkUnAvailable() {
        networkAvailable = false
        requireView().findViewById<RelativeLayout>(AuthViewIds.container).visibility = View.GONE
        requireView().findViewById<View>(AuthViewIds.network_unavailable_layout).visibility = View.VISIBLE
        analytics.logErrorInfo(AnalyticsError(ErrorCode.c600, "No Internet Access"))
    }

    override fun onScanned(barcode: Barcode) {
        analytics.logInfo(tag, "onScanned")
        // Offline, the scan only sets NO_INTERNET_ERROR, and the observer answers with a snackbar.
        // The reader is not paused on this path.
        if (networkAvailable) {
            appInitViewModel.run {
                // When isTextBarcode returns false, no state is pushed, so the screen and the
                // reader are left as they were.
                if (isTextBarcode(barcode)) {
                    // Set before pausing, so the observer shows the spinner straight away for this
                    // scan.
                    getUserAuthState().value = UserAuthenticationState.LOGIN_IN_PROGRESS
                    val handler = Handler(Looper.getMainLooper())
                    barcodeReader?.pauseScanning()
                    // Posting to the main looper runs the credential store and update check on a
                    // later turn of the main thread, after this callback has returned.
                    handler.post {
                        appInitViewModel.updateCredentialsStore(
                            barcode.rawValue,
                            true
                        )
                        analytics.logEvent("auth_qr_code")
                        checkForUpdate(barcode.rawValue)
                    }
                }
            }
        } else {
            appInitViewModel.getUserAuthState().value = UserAuthenticationState.NO_INTERNET_ERROR
        }
    }

    override fun onScannedMultiple(barcodes: List<Barcode>) {
        var message = ""
        for (barcode in barcodes) {
            message += barcode.rawValue + ", "
        }

        // Shows a fixed message on the activity's content view for a short time. The reader is not
        // paused and no auth state changes.
        CustomSnackbar.showOnView(
            activity,
            activity?.findViewById(android.R.id.content),
            getString(AuthStrings.error_multiple_qr_codes),
            length = Snackbar.LENGTH_SHORT,
        )
    }

    /**
     * A denied camera permission only shows a snackbar; no state is pushed and the screen stays as
     * it was.
     */
    override fun onCameraPermissionDenied() {
        CustomSnackbar.showInActivity(activity, getString(AuthStrings.error_scan_failed))
    }
}
