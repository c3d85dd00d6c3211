package com.valdavio.authentication.domain

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.valdavio.analytics.data.ErrorCode
import com.valdavio.analytics.data.PerformanceType
import com.valdavio.authentication.R
import com.valdavio.common.webview.WebViewFragment
import com.valdavio.managermodule.model.UserAuthenticationState
import com.valdavio.splash.AppInitViewModel

import java.net.HttpURLConnection

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import analytics.model.AnalyticsError
import analytics.model.PerformanceTrace
import compat.ColorResolver
import app.snackbar.CustomSnackbar

/**
 * A [Fragment] subclass that displays WebView auth screen.
 */
class AuthWebViewFragment : WebViewFragment() {

    // Whether the page load is reported to analytics
    private var trackLoad = true

    private var redirectHandled = false

    /**
     * Obtained through Koin's sharedViewModel, so the auth state and login callback belong to the
     * hosting activity rather than to this fragment.
     */
    private val appInitViewModel: AppInitViewModel by sharedViewModel()

    /**
     * Consumes every touch so the WebView receives none; it holds no state, so one shared instance
     * serves every call.
     */
    private class TouchBlocker : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // Intercept the touch event. Return true to indicate that the event was handled here.
            return true
        }

        companion object {
            val instance: TouchBlocker = TouchBlocker()
        }
    }

    /**
     * Used right after an auth code is captured so the page cannot be used during the exchange;
     * nothing in this class removes the listener again.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun blockTouches() {
        val webView = lookerWebView.getWebView()
        webView.setOnTouchListener(TouchBlocker.instance)
    }

    /**
     * The script result arrives asynchronously as a JSON-encoded string, quoted text or null, and
     * the case-insensitive substring check still matches inside the quotes; because this runs on
     * every finished page, the dialog can appear more than once.
     */
    private fun evaluateLoginButton(view: WebView?) {
        // Google sign-in is detected by the label of the login button
        view?.evaluateJavascript("document.getElementById('login-submit').value") { it ->
            val textFromAPI = getString(R.string.google_btn_auth_title)
            if (it.contains(textFromAPI, true)) showGoogleAuthDialog()
        }
    }

    /**
     * Swaps the web view for the error panel: it reveals the error views and back button, hides
     * the web view container and progress bar, and sets the toolbar text.
     */
    private fun showErrorMessage(title: String, message: String) {
        view?.let {
            it.findViewById<View>(R.id.error_view)?.visibility = View.VISIBLE
            it.findViewById<View>(R.id.error_view)?.findViewById<TextView>(
                R.id.error_title
            )?.text = title
            it.findViewById<View>(R.id.error_view)?.findViewById<TextView>(
                R.id.error_message
            )?.text = message
            it.findViewById<ConstraintLayout>(R.id.error_container)?.visibility = View.VISIBLE
            it.findViewById<Button>(R.id.back_button)?.visibility = View.VISIBLE
        }
        requireView().findViewById<FrameLayout>(R.id.web_view_container).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.webauth_progress_bar).visibility =
            View.GONE
        showStatusMessage(resources.getString(R.string.scan_qr_code))
    }

    /**
     * Both back_text and back_button route here; it does nothing when the fragment is detached
     * from its activity.
     */
    private fun goBack() {
        activity?.onBackPressed()
    }

    override fun loadWebContent() {
        lookerWebView.setWebViewClient(
            object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Keep the progress bar visible once the redirect has been handled
                    if (!redirectHandled) hideProgressBar()
                    // Checked on every finished page, including ones reached after a redirect.
                    evaluateLoginButton(view)

                    // trackLoad is cleared by an HTTP or network error, so a failed page is not
                    // reported as a success. The trace name matches the one started in onCreate.
                    if (trackLoad) {
                        analytics.logPerformance(
                            PerformanceTrace(
                                "authentication",
                                type = PerformanceType.API
                            )
                        )
                        webViewConfig.webViewPageStateListener?.onPageLoadSuccess()
                        analytics.logInfo(message = "Web view load request finished")
                        analytics.logInfo(message = "Received auth code: $url")
                    }
                }

                // Every HTTP error status hides the progress bar and cancels the success report,
                // but only 400 goes to the login callback and the page-state listener; a 404, for
                // example, just stops tracking.
                override fun onReceivedHttpError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    errorResponse: WebResourceResponse
                ) {
                    super.onReceivedHttpError(view, request, errorResponse)
                    hideProgressBar()
                    // HTTP errors clear trackLoad, as do main-frame errors in onReceivedError.
                    trackLoad = false

                    // Handle HTTP error. Check the status code to determine the kind of error.
                    val statusCode = errorResponse.statusCode
                    if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                        appInitViewModel.getLoginCallback()
                            .onAuthError(UserAuthenticationState.INVALID_WEBAUTH_ERROR)
                        webViewConfig.webViewPageStateListener?.onPageLoadFailure("Mobile Integration Error")
                    }
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    // A null request compares as null == false, which is false, so it is handled
                    // like a main-frame error; only explicit subresource errors return early.
                    if (request?.isForMainFrame == false) return
                    hideProgressBar()
                    trackLoad = false
                    appInitViewModel.getLoginCallback()
                        .onAuthError(UserAuthenticationState.INVALID_WEBAUTH_ERROR)
                    // If error is null, toString() produces the text "null".
                    webViewConfig.webViewPageStateListener?.onPageLoadFailure(error.toString())
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // With a null request this becomes the text "null", which fails the scheme
                    // check and falls through to the default handling.
                    val url = request?.url.toString()
                    // Handle the deep link URL here
                    if (url.startsWith("looker://")) {
                        // The auth code is passed in the 'code' query parameter
                        val authCode = "code"
                        val uri = Uri.parse(url)
                        val codeResponse = uri.getQueryParameter(authCode)
                        // Without a code parameter the redirect is still consumed and flagged, but
                        // no exchange starts and touches stay enabled.
                        codeResponse?.let {
                            showProgressBar()
                            blockTouches()
                            // The exchange receives the configured page URL together with the
                            // captured code.
                            appInitViewModel.authenticateWithWebCode(
                                context!!,
                                webViewConfig.url!!,
                                codeResponse
                            )
                        }
                        redirectHandled = true
                        return true
                    }
                    // Return the super OverrideUrlLoading.
                    return super.shouldOverrideUrlLoading(view, request)
                }
            }
        )
    }

    /**
     * Starts the same-named trace that onPageFinished logs again only on a successful load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Used for tracking load time in analytics
        analytics.logPerformance(PerformanceTrace("authentication", type = PerformanceType.API))
        analytics.logInfo(message = "Web view load request started")
    }

    override fun onResume() {
        super.onResume()
        analytics.trackScreen(activity, "web_authentication")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.back_text).setOnClickListener {
            goBack()
        }
        view.findViewById<Button>(R.id.back_button).setOnClickListener {
            goBack()
        }

        // A new attempt starts from a clean state, not the last attempt's.
        appInitViewModel.getUserAuthState().value = UserAuthenticationState.NEW_USER
        // Bound to the view lifecycle so updates stop when the view is destroyed; the value set
        // just above is delivered first and falls to the else branch.
        appInitViewModel.getUserAuthState().observe(viewLifecycleOwner) {
            if (it != null) {
                when (it) {
                    UserAuthenticationState.LOGIN_IN_PROGRESS -> showProgressBar()
                    // Offline errors only show a snackbar and keep the web view visible, unlike
                    // the two auth errors below, which replace it with the error panel.
                    UserAuthenticationState.NO_INTERNET_ERROR -> {
                        hideProgressBar()
                        analytics.logErrorInfo(AnalyticsError(ErrorCode.c600, "No Internet Access"))
                        CustomSnackbar.showInActivity(activity, getString(R.string.no_internet_access))
                    }
                    UserAuthenticationState.AUTH_ERROR -> {
                        hideProgressBar()
                        analytics.logErrorInfo(
                            AnalyticsError(
                                ErrorCode.c609,
                                "Authentication Web Flow Error"
                            )
                        )
                        analytics.logEvent("error_auth_flow")
                        showErrorMessage(
                            resources.getString(R.string.web_auth_error_title),
                            resources.getString(R.string.web_auth_error_msg),
                        )
                    }
                    // Shares the error code and log message with AUTH_ERROR but skips the extra
                    // event and uses different strings.
                    UserAuthenticationState.INVALID_WEBAUTH_ERROR -> {
                        hideProgressBar()
                        analytics.logErrorInfo(
                            AnalyticsError(
                                ErrorCode.c609,
                                "Authentication Web Flow Error"
                            )
                        )
                        showErrorMessage(
                            resources.getString(R.string.auth_error_title),
                            resources.getString(R.string.auth_error_msg),
                        )
                    }
                    // Reached only after the user confirms the Google sign-in dialog.
                    UserAuthenticationState.GOOGLE_AUTH_DETECTED -> appInitViewModel.navigateToInstanceSetup()

                    else -> Unit
                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled and has a single button, so confirming it is the only way
     * out, and doing so sets GOOGLE_AUTH_DETECTED for the observer to act on.
     */
    private fun showGoogleAuthDialog() {
        val alertBuilder = AlertDialog.Builder(context)
        alertBuilder.setCancelable(false)
        alertBuilder.setTitle(R.string.google_auth_dialog_title)
        alertBuilder.setMessage(R.string.google_auth_dialog_message)
        alertBuilder.setPositiveButton(R.string.google_auth_dialog_positive_button) { dialog, _ ->
            if (activity != null) {
                appInitViewModel.getUserAuthState().value = UserAuthenticationState.GOOGLE_AUTH_DETECTED
            }
        }
        val alertDialog = alertBuilder.create()
        context?.let { ctx ->
            alertDialog.setOnShowListener {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(ColorResolver.getColor(ctx, R.color.dialog_positive_button))
            }
        }

        alertDialog.show()
    }

    /**
     * When no viewChangeCallback is set, the toolbar is left unchanged.
     */
    private fun showStatusMessage(message: String) {
        viewChangeCallback?.setToolbar(message, showBackButton = true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
