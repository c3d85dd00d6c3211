/*
 * Runs the screen where the user types a server domain, checks it locally, then has it verified
 * remotely before login goes on. While the user types, a text watcher resolves the text through
 * authViewModel.resolveDomainUrl and UrlUtils.isValidUrl and combines the result with the network
 * flag to enable or dim the continue button. The continue button or the keyboard GO action calls
 * processDomainName. That runs the remote check, then the force-update check, then
 * authViewModel.validateDomain, and the observer on domainValidationState reports INVALID_DOMAIN.
 * Network callbacks attach and detach the input listeners and share the isNetworkAvailable and
 * isValidUrl flags with the validation code.
 */
package com.valdavio.authentication.domain

import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.valdavio.authentication.AuthColors
import com.valdavio.authentication.AuthDrawables
import com.valdavio.authentication.AuthLayouts
import com.valdavio.authentication.AuthStrings
import com.valdavio.authentication.AuthViewIds
import com.valdavio.authentication.AuthViewModel
import com.valdavio.common.base.CommonBaseFragment
import com.valdavio.common.utils.CommonUtils
import com.valdavio.managermodule.forceUpdate.ForceUpgradeState
import com.valdavio.managermodule.model.ResponseState
import com.valdavio.splash.AppInitViewModel
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.snackbar.CustomSnackbar
import app.util.UrlUtils

/**
 * Both view models come from Koin's sharedViewModel, so they are scoped to the host activity
 * rather than to this fragment.
 */
class DomainValidateFragment : CommonBaseFragment(), Serializable {

    /**
     * Starts false, so until onNetworkAvailable runs, createAndCheckUrlValidation treats every URL
     * as invalid and the continue button stays disabled.
     */
    private var isNetworkAvailable = false
    /**
     * One instance is built in onCreateView and is the same object that onNetworkUnAvailable
     * removes, so it must not be rebuilt elsewhere.
     */
    private lateinit var textWatcher: TextWatcher
    internal val authViewModel: AuthViewModel by sharedViewModel()
    private val appInitViewModel: AppInitViewModel by sharedViewModel()

    override var windowBackgroundColor: Int?= AuthColors.windowBackground

    /**
     * Holds the result of the last createAndCheckUrlValidation; onNetworkAvailable reads it to put
     * the button back in the matching state.
     */
    private var isValidUrl = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(
            AuthLayouts.domainValidate, container, false
        )

        // The cast throws if the host activity is not an AppCompatActivity.
        val appcompatCustomActivity = getActivity() as AppCompatActivity
        CommonUtils.instance.setDarkStatusBar(appcompatCustomActivity)

        appcompatCustomActivity.supportActionBar?.hide()

        // The string "7.16" is passed as the format argument of instanceUnavailable; this layout
        // stays out of sight until the INVALID_INSTANCE_VERSION response.
        view.findViewById<View>(AuthViewIds.instanceUnavailableLayout).findViewById<TextView>(AuthViewIds.instanceUnavailableTitle).text =
            view.resources.getString(
                AuthStrings.instanceUnavailable,
                "7.16"
            )


        // Set text watcher
        textWatcher = createTextWatcher(view)
        // Set EditText Input Method Options
        setEditText(view)
        // Set "Get Help" underline
        setHelpText(view)
        // Set back Button
        setBackButton(view)
        // Set continue button
        setContinueButton(view)
        // Set Domain state Network Call Observer
        setDomainValidationStateObserver(view)

        return view

    }

    /**
     * Hides the action bar again as the fragment leaves, as onCreateView did when it opened.
     */
    override fun onDetach() {
        super.onDetach()
        (activity as AppCompatActivity).supportActionBar?.hide()
    }

    /**
     * When the network comes back, setEditTextListener revalidates now that the flag is true and
     * reattaches the listeners; the stored isValidUrl then sets the button state. A null view
     * skips the listener step.
     */
    override fun onNetworkAvailable() {
        super.onNetworkAvailable()
        isNetworkAvailable = true
        setEditTextListener(view)
        if (isValidUrl) {
            onValidUrl()
        } else {
            onInValidUrl()
        }
    }

    /**
     * When the network drops, the continue button is disabled and the watcher, focus and editor
     * listeners are all removed, so edits no longer trigger validation or requests.
     */
    override fun onNetworkUnAvailable() {
        super.onNetworkUnAvailable()
        isNetworkAvailable = false
        view?.let { disableContinueButton(it) }
        view?.findViewById<TextInputEditText>(AuthViewIds.authEditText)?.onFocusChangeListener = null
        view?.findViewById<TextInputEditText>(AuthViewIds.authEditText)?.removeTextChangedListener(textWatcher)
        view?.findViewById<TextInputEditText>(AuthViewIds.authEditText)
            ?.setOnEditorActionListener(null)
    }

    override fun onResume() {
        super.onResume()

        val urlInputText = view?.findViewById<TextInputEditText>(AuthViewIds.authEditText)?.text
        // This throws if the view or the text is null.
        val hasText = urlInputText?.isNotEmpty()!!

        if (hasText) {
            // The TextInputLayout hint is cleared only when the field already holds text.
            view?.findViewById<TextInputLayout>(AuthViewIds.editTextLayout)?.hint = ""
        }

        createAndCheckUrlValidation(requireView())

        setEditTextListener(requireView())

        analytics.trackScreen(getActivity(), "domain_selection")
    }

    /**
     * Does nothing for a null view. The EditText itself is passed to the setters, whose
     * findViewById calls match the EditText by its own id.
     */
    private fun setEditTextListener(view: View?) {
        view?.let {
            val editText = it.findViewById<TextInputEditText>(AuthViewIds.authEditText)
            if (editText != null) {

                // Revalidates before attaching the listeners, so the button matches the current
                // text even before the next keystroke.
                this.createAndCheckUrlValidation(requireView())
                setEditTextChangedListener(editText)
                setEditTextFocusChangeListener(editText)
                setEditTextEditorActionListener(editText)
            }
        }
    }

    private fun setHelpText(view: View) {
        val helpText = view.findViewById<TextView>(AuthViewIds.helpTextView)
        // Adds the underline flag and keeps the other paint flags.
        helpText.paintFlags = helpText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // A tap passes the help string resource to authViewModel.openHelpArticle.
        view.findViewById<TextView>(AuthViewIds.helpTextView)
            .setOnClickListener {
                val helpArticle = resources.getString(AuthStrings.getHelp)
                authViewModel.openHelpArticle(helpArticle)
            }
    }

    /**
     * Gives the field its default background and the GO action that
     * setEditTextEditorActionListener handles, and disables the continue button when the field is
     * empty.
     */
    private fun setEditText(view: View) {
        val authInputField = view.findViewById<TextInputEditText>(AuthViewIds.authEditText)
        authInputField.background = ResourcesCompat.getDrawable(
            authInputField.resources,
            AuthDrawables.defaultBackground,
            null
        )
        with(authInputField) {
            imeOptions = EditorInfo.IME_ACTION_GO
            setRawInputType(InputType.TYPE_CLASS_TEXT)
            val urlInputText = text?.toString()
            // A null text leaves the button as it is; only an empty string disables it.
            if (urlInputText != null && urlInputText.isEmpty()) {
                disableContinueButton(view)
            }
            // This assignment comes after setRawInputType, so its value is the input type that
            // stays.
            inputType = 144
        }
    }

    /**
     * The watcher is bound to the given view. Editing first hides any error shown by an earlier
     * failure, and after each change it resets the background and revalidates, so the button
     * follows every keystroke.
     */
    private fun createTextWatcher(view: View): TextWatcher {
        return object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val authEditText =
                    view.findViewById<EditText>(AuthViewIds.authEditText)
                authEditText?.background = ResourcesCompat.getDrawable(
                    resources,
                    AuthDrawables.validBackground,
                    null
                )
                this@DomainValidateFragment.createAndCheckUrlValidation(view)

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                val errorText = view.findViewById<TextView>(AuthViewIds.errorText)
                if (errorText != null && errorText.visibility == View.VISIBLE)
                    this@DomainValidateFragment.hideErrorOnValidUrl()
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        }
    }

    private fun setEditTextChangedListener(view: View) {
        view.findViewById<TextInputEditText>(AuthViewIds.authEditText)?.addTextChangedListener(textWatcher)
    }

    /**
     * On gaining focus, the field clears its hint and composing text and shows the valid
     * background. The cursor move to position 0 is posted, so it runs after the current focus
     * handling finishes.
     */
    private fun setEditTextFocusChangeListener(view: View) {
        val editText = view.findViewById<TextInputEditText>(AuthViewIds.authEditText)
        editText?.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {

                    editText.hint = ""
                    editText.clearComposingText()

                    editText.background = ResourcesCompat.getDrawable(
                        editText.resources,
                        AuthDrawables.validBackground,
                        null
                    )
                    editText.post {
                        view.findViewById<TextInputEditText>(AuthViewIds.authEditText)
                            .setSelection(0)
                    }
                }
            }

        })
    }


    private fun setEditTextEditorActionListener(view: View) {
        val editText = view.findViewById<TextInputEditText>(AuthViewIds.authEditText)
        editText?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Other actions return false and fall through to default handling. Returning true
                // below consumes GO.
                if (actionId != EditorInfo.IME_ACTION_GO) return false
                val url = authViewModel.resolveDomainUrl(editText.text.toString())
                // The request starts only when the validity check below passes.
                CommonUtils.instance.hideKeyboard(editText.context, activity)
                // This check uses only the URL, not the network flag. processDomainName gets the
                // raw text and resolves it again itself.
                if (UrlUtils.isValidUrl(url)) {
                    this@DomainValidateFragment.processDomainName(editText.text.toString())
                    this@DomainValidateFragment.onValidUrl()
                } else {
                    this@DomainValidateFragment.onInValidUrl()
                }
                return true
            }
        })
    }

    private fun setBackButton(view: View) {
        val loginDomainLayout = view.findViewById<ConstraintLayout>(AuthViewIds.mainLayout)
        loginDomainLayout.findViewById<ImageView>(AuthViewIds.backButton).setOnClickListener {
            // Leaves the screen by popping the navigation back stack.
            NavHostFragment.findNavController(this).popBackStack()
        }
    }

    /**
     * Swaps the button for the progress layout and starts the request. hideProgressBar swaps them
     * back from onValidUrl or onInValidUrl.
     */
    private fun setContinueButton(view: View) {
        view.findViewById<Button>(AuthViewIds.continueButton).setOnClickListener {
            view.findViewById<Button>(
                AuthViewIds.continueButton
            )?.visibility = View.GONE
            view.findViewById<ConstraintLayout>(
                AuthViewIds.progressLayout
            )?.visibility = View.VISIBLE
            val urlEditor = requireView().findViewById<TextInputEditText>(AuthViewIds.authEditText)
            processDomainName(urlEditor.text.toString())
            CommonUtils.instance.hideKeyboard(context, activity)
        }
    }

    /**
     * Tied to the view lifecycle. Only INVALID_DOMAIN is handled: the error is shown, focus is
     * dropped and the button is disabled; other states are ignored here.
     */
    private fun setDomainValidationStateObserver(view: View) {
        authViewModel.domainValidationState.observe(
            viewLifecycleOwner,
            Observer { state ->
                when (state) {
                    AuthViewModel.DomainValidationState.INVALID_DOMAIN -> {
                        showErrorOnInvalidUrl()
                        view.findViewById<TextInputEditText>(AuthViewIds.authEditText).clearFocus()
                        disableContinueButton(view)
                    }
                    else -> {
                    }
                }
            })
    }

    /**
     * Puts the button back in place of the progress layout, then enables it at full opacity.
     */
    internal fun onValidUrl() {
        hideProgressBar()
        getView()?.findViewById<Button>(AuthViewIds.continueButton)?.isEnabled = true
        getView()?.findViewById<Button>(AuthViewIds.continueButton)?.alpha = 1f
    }

    private fun disableContinueButton(view: View) {
        view.findViewById<Button>(AuthViewIds.continueButton)?.isEnabled = false
        // Half opacity marks the button as disabled.
        view.findViewById<Button>(AuthViewIds.continueButton)?.alpha = 0.5f
    }

    /**
     * Shows the error text and the invalid background; hideErrorOnValidUrl below reverses both.
     */
    private fun showErrorOnInvalidUrl() {
        getView()?.findViewById<TextView>(AuthViewIds.errorText)?.visibility = View.VISIBLE
        getView()?.findViewById<EditText>(AuthViewIds.authEditText)?.background =
            ResourcesCompat.getDrawable(resources, AuthDrawables.invalidBackground, null)
    }

    private fun hideErrorOnValidUrl() {
        getView()?.findViewById<TextView>(AuthViewIds.errorText)?.visibility = View.GONE
        getView()?.findViewById<EditText>(AuthViewIds.authEditText)?.background =
            ResourcesCompat.getDrawable(resources, AuthDrawables.validBackground, null)
    }

    // Region processDomain
    internal fun processDomainName(url: String) {
        val completeUrl = authViewModel.resolveDomainUrl(url)
        context?.let {

            authViewModel.processDomainUrl(completeUrl).observe(viewLifecycleOwner,
                Observer { status ->
                    when (status) {
                        ResponseState.SUCCESS -> {
                            onValidUrl()
                            hideErrorOnValidUrl()
                            checkForUpdate(completeUrl)
                        }

                        ResponseState.FAILURE -> onResponseFailure()
                        ResponseState.INVALID_INSTANCE_VERSION -> {
                            getView()?.findViewById<View>(AuthViewIds.instanceUnavailableLayout)?.visibility =
                                View.VISIBLE
                            getView()?.findViewById<ConstraintLayout>(AuthViewIds.mainLayout)?.visibility =
                                View.GONE
                        }
                        else -> {
                        }
                    }

                })
        }

    }

    /**
     * A null state is ignored. FORCE_UPGRADE only shows the dialog with an empty callback, so
     * validation stops there. NO_UPGRADE calls validateDomain with the scanQrCode string and the
     * same URI.
     */
    private fun checkForUpdate(apiURI: String) {
        context?.let { context ->
            appInitViewModel.isForceUpdateRequired(context, apiURI)
                .observe(viewLifecycleOwner, { forceUpdateState ->
                    forceUpdateState?.let {
                        when (forceUpdateState) {
                            ForceUpgradeState.FORCE_UPGRADE -> {
                                appInitViewModel.showForceUpdateDialog(
                                    context
                                ) { }
                            }

                            ForceUpgradeState.NO_UPGRADE -> {
                                authViewModel.validateDomain(
                                    requireContext(),
                                    resources.getString(AuthStrings.scanQrCode),
                                    apiURI
                                )
                            }
                            else -> {
                            }
                        }
                    }
                })
        }
    }

    /**
     * Disables the button, marks the field invalid and shows the snackbar.
     */
    private fun onResponseFailure() {
        onInValidUrl()
        showErrorOnInvalidUrl()
        showSnackBarOnInvalidUrl()
    }
    // region ProgressBar

    private fun hideProgressBar() {
        getView()?.findViewById<ConstraintLayout>(AuthViewIds.progressLayout)?.visibility =
            View.GONE
        getView()?.findViewById<Button>(AuthViewIds.continueButton)
            ?.visibility = View.VISIBLE
    }

    // Region InvalidUrl

    internal fun onInValidUrl() {
        hideProgressBar()
        getView()?.let { disableContinueButton(it) }
    }

    // Region ValidUrl

    private fun createAndCheckUrlValidation(view: View) {
        val urlEditor = view.findViewById<TextInputEditText>(AuthViewIds.authEditText)
        val resolvedUrl = authViewModel.resolveDomainUrl(urlEditor.text.toString())

        isValidUrl = if (UrlUtils.isValidUrl(resolvedUrl) and isNetworkAvailable) {
            onValidUrl()
            true
        } else {
            onInValidUrl()
            false
        }
    }

    /**
     * Skipped when the fragment has no context or view. The snackbar is anchored to the continue
     * button.
     */
    private fun showSnackBarOnInvalidUrl() {
        context?.let { context ->
            view?.let { view ->
                val msg = context.resources.getString(AuthStrings.invalidDomain)
                val backgroundColor = context.getColor(AuthColors.snackbarColor)
                val invalidUrlSnackbar = CustomSnackbar(context, view, msg, backgroundColor)
                invalidUrlSnackbar.showAnchoredTo(view.findViewById<Button>(AuthViewIds.continueButton))
            }

        }
    }
}
