/*
 * Holds a feedback form as Compose state, checks it and sends it through FeedbackManager.
 * prefillFields fills email, domain and language from the current user and the stored credentials,
 * while subject, description and attachments come from the user, files arriving through attachFile
 * as temporary copies. submitForm moves submissionState to PROCESSING, then either to ERROR when
 * validation fails or to IDLE from the send callbacks, which also set the banner. The instance is
 * registered on the event bus from init until onCleared, and as an Observer it writes network
 * status into isNetworkOnline.
 */
package com.valdavio.feedback_module.fragment

import android.content.Context
import android.net.Uri
import analytics.RemoteLogger
import analytics.RemoteLoggerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.attachment.Attachment
import app.eventbus.EventBusHolder
import app.feedback.R
import app.util.FileUtils
import com.valdavio.feedback_module.composables.utils.SubmissionState
import com.valdavio.feedback_module.manager.FeedbackManager
import com.valdavio.managermodule.data.credentials.CredentialsStore
import com.valdavio.managermodule.userData.UserManager
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FeedbackViewModel(private val userManagerContract: UserManager) : ViewModel(), Observer<Boolean> {
    class ViewModelFactory(private val managerContract: UserManager) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Any requested modelClass yields a FeedbackViewModel; the cast is unchecked, so a
         * mismatch only fails where the caller uses the result as that other type.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T = FeedbackViewModel(managerContract) as T
    }

    private var crashReporter: RemoteLogger = RemoteLoggerImpl.getInstance()

    private val emailPattern = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}"

    /**
     * Each of these lateinit fields must be assigned before any method reads it, or an
     * UninitializedPropertyAccessException is thrown. Subject, description and attachments are
     * held here from the start, so what the user entered outlives a recreated view.
     */
    lateinit var email: MutableState<String>
    var subject: MutableState<String> = mutableStateOf("")
    var description: MutableState<String> = mutableStateOf("")
    lateinit var domain: MutableState<String>
    lateinit var language: MutableState<String>
    var attachments: SnapshotStateList<Attachment> = mutableStateListOf()
    lateinit var submissionState: MutableState<SubmissionState>
    lateinit var isNetworkOnline: MutableState<Boolean>
    lateinit var shouldDisplayBanner: MutableState<Boolean>
    lateinit var bannerMessage: MutableState<String>

    init {
        // Registration runs asynchronously on the main thread (the bus observes there), so events
        // posted right after construction may arrive before it completes.
        viewModelScope.launch(Dispatchers.Main) {
            EventBusHolder.instance.register(this@FeedbackViewModel)
        }
    }

    /**
     * With no current user this is empty, which isEmailValid then rejects.
     */
    fun getUserEmail(): String = userManagerContract.getCurrentUser()?.email ?: ""

    fun isEmailValid(): Boolean = (emailPattern.toRegex().matches(email.value))

    fun getInstanceUrl(): String = CredentialsStore.retrieveCredentials()?.instance_url ?: ""

    /**
     * A missing locale becomes Locale(""), whose display language is empty, so isFormValid fails
     * on language.
     */
    fun getUserLanguageName(): String =
        Locale(userManagerContract.getCurrentUser()?.locale ?: "").displayLanguage

    /**
     * An attachment is added only if the display name is non-empty, the temp file is a regular
     * file, the copy succeeds and a non-empty MIME type is found; otherwise nothing happens.
     */
    fun attachFile(context: Context, uri: Uri) {
        val displayName = FileUtils.getDisplayName(uri, context)
        if (displayName.isNotEmpty()) {
            val extension = FileUtils.getFileExtension(displayName)
            val mimeType = FileUtils.getMimeType(extension)
            val file = FileUtils.createTempFile("attachment", extension, context)
            if (FileUtils.isRegularFile(file)) {
                val fileCreated =
                    FileUtils.copyUriToFile(fromContentUri = uri, toFile = file!!, context = context)
                if (fileCreated && !mimeType.isNullOrEmpty()) addAttachment(
                    displayName,
                    file,
                    mimeType
                )
            }
        }
    }

    /**
     * Writes each observed connectivity value into isNetworkOnline, which must already be assigned
     * when the first value arrives.
     */
    override fun onChanged(value: Boolean?) {
        isNetworkOnline.value = value!!
    }

    /**
     * Unregisters from the bus before the ViewModel is torn down, so no further events reach it.
     */
    override fun onCleared() {
        EventBusHolder.instance.unregister(this)
        super.onCleared()
    }

    fun removeAttachment(attachment: Attachment) {
        attachments.remove(attachment)
    }

    /**
     * Compares banner text with the success string, so a failure banner or an unset message yields
     * false.
     */
    fun isSuccessMessageShown(context: Context): Boolean {
        return bannerMessage.value == context.getString(R.string.successful_submission_body)
    }

    fun showError() {
        submissionState.value = SubmissionState.ERROR
    }

    fun showProcessing() {
        submissionState.value = SubmissionState.PROCESSING
    }

    /**
     * Email, domain and language stay as they are, so the next submission keeps the prefilled
     * values.
     */
    fun clearForm() {
        subject.value = ""
        description.value = ""
        attachments.clear()
    }

    /**
     * The banner is set and the state returns to IDLE before the form is cleared.
     */
    fun onSubmitSuccess(context: Context) {
        bannerMessage.value = context.getString(R.string.successful_submission_body)
        shouldDisplayBanner.value = true
        submissionState.value = SubmissionState.IDLE
        clearForm()
    }

    /**
     * The reason goes only to the remote logger, and the form is kept so the user can retry.
     */
    fun onSubmitFailed(context: Context, reason: String) {
        bannerMessage.value = context.getString(R.string.failed_submission_body)
        shouldDisplayBanner.value = true
        crashReporter.logError(message = reason)
        submissionState.value = SubmissionState.IDLE
    }

    fun prefillFields() {
        email.value = getUserEmail()
        domain.value = getInstanceUrl()
        language.value = getUserLanguageName()
    }

    /**
     * PROCESSING is set before validation, so an invalid form goes PROCESSING then straight to
     * ERROR, while a valid one waits for a callback to reach IDLE.
     */
    fun submitForm(context: Context) {
        showProcessing()
        if (isFormValid()) {
            FeedbackManager.sendFeedback(
                subject = subject.value,
                description = description.value,
                domain = domain.value,
                language = language.value,
                attachments = attachments,
                successfulCompletion = {
                    onSubmitSuccess(context)
                },
                failedCompletion = { errorMessage ->
                    onSubmitFailed(context, errorMessage)
                }
            )
        } else {
            showError()
        }
    }

    /**
     * Duplicates are allowed; removeAttachment drops the first equal entry.
     */
    fun addAttachment(name: String, file: File, mimeType: String) {
        val attachment = Attachment(
            file = file,
            name = name,
            mimeType = mimeType,
        )
        attachments.add(attachment)
    }

    /**
     * Checks stop at the first false, with email first; domain is not checked.
     */
    fun isFormValid(): Boolean {
        return isEmailValid() && subject.value.isNotEmpty() && description.value.isNotEmpty() && language.value.isNotEmpty()
    }
}
