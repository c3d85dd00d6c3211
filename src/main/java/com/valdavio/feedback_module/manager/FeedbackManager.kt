/*
 * Sends user feedback through the Zendesk Support SDK. init sets up the Zendesk and Support
 * singletons, stores the logger and the mode flag, and sets an anonymous identity; it must run
 * before sendFeedback. sendFeedback records how many attachments to expect. When useZendesk is
 * true, it only logs a summary and reports success. Otherwise it uploads each attachment and
 * collects the returned tokens; once the finished uploads match the total, it submits a
 * CreateRequest carrying those tokens. The counters and token list are shared across upload
 * callbacks and are reset after each batch.
 */
package com.valdavio.feedback_module.manager

import android.content.Context
import analytics.RemoteLogger
import app.attachment.Attachment
import feedback.FeedbackConfig
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import zendesk.core.AnonymousIdentity
import zendesk.core.Zendesk
import zendesk.support.CreateRequest
import zendesk.support.Support
import zendesk.support.UploadResponse

object FeedbackManager {

    /**
     * Stays true until init replaces it with the caller's flag.
     */
    private var useZendesk = true
    /**
     * Counts uploads finished in the current batch, whether they succeeded or failed.
     */
    @Volatile
    private var completedCount = 0
    /**
     * Set by sendFeedback before any upload starts, because onAttachmentUploaded compares against
     * it.
     */
    private var totalCount = 0
    /**
     * Assigned in init, so reading it before init throws UninitializedPropertyAccessException.
     */
    lateinit var analytics: RemoteLogger

    /**
     * Runs after a batch completes so the next sendFeedback starts from zero with no leftover
     * tokens.
     */
    @Synchronized
    fun reset() {
        completedCount = 0
        uploadTokens.clear()
    }

    /**
     * The URL, app id and client id come from string resources named in FeedbackConfig. Support is
     * initialised from the Zendesk instance, so it must come second.
     */
    fun initZendesk(context: Context) {
        val zendesk = Zendesk.INSTANCE
        zendesk.init(
            context,
            context.getString(FeedbackConfig.ZENDESK_URL),
            context.getString(FeedbackConfig.ZENDESK_APP_ID),
            context.getString(FeedbackConfig.ZENDESK_CLIENT_ID)
        )

        Support.INSTANCE.init(zendesk)
    }

    fun setAnonymousIdentity() {
        val anonymousIdentity = AnonymousIdentity()
        Zendesk.INSTANCE.setIdentity(anonymousIdentity)
    }

    /**
     * Zendesk must be initialised before the identity is set on it.
     */
    fun init(context: Context, useZendesk: Boolean, analytics: RemoteLogger) {
        initZendesk(context)
        this.useZendesk = useZendesk
        this.analytics = analytics
        setAnonymousIdentity()
    }

    /**
     * An upload error still counts as finished, so one failed file does not stall the batch; only
     * a non-null token is kept.
     */
    fun uploadAttachment(attachment: Attachment, completion: () -> Unit) {
        val provider = Support.INSTANCE.provider()?.uploadProvider()
        provider?.uploadAttachment(
            attachment.name,
            attachment.file,
            attachment.mimeType,
            object : ZendeskCallback<UploadResponse>() {
                override fun onSuccess(uploadResponse: UploadResponse?) {
                    if (uploadResponse != null && uploadResponse.token != null) {
                        addToken(uploadResponse.token!!)
                    }
                    onAttachmentUploaded(completion)
                }

                override fun onError(error: ErrorResponse?) {
                    onAttachmentUploaded(completion)
                }
            }
        )
    }

    /**
     * An empty list calls completion at once without touching the counters. Otherwise every upload
     * gets the same completion, but onAttachmentUploaded lets it run only when the last one
     * finishes.
     */
    fun uploadAttachments(attachments: List<Attachment>, completion: () -> Unit) {
        if (attachments.isNotEmpty()) {
            attachments.forEach{ attachment ->
                uploadAttachment(attachment) {
                    completion()
                }
            }
        } else
            completion()
    }

    /**
     * Holds the tokens of successful uploads, which are later attached to the request.
     */
    @Volatile
    var uploadTokens = ArrayList<String>()
        private set

    @Synchronized
    fun addToken(token: String) {
        uploadTokens.add(token)
    }

    // Runs the completion once every attachment upload has finished, successfully or not
    @Synchronized
    fun onAttachmentUploaded(completion: () -> Unit) {
        // With three attachments, totalCount is 3, so only the third callback reaches 3 and runs
        // completion. completion builds the request before reset clears the tokens.
        completedCount++
        if (completedCount == totalCount) {
            completion()
            reset()
        }
    }

    /**
     * Used only for the analytics log line; it reports the attachment count, not the files.
     */
    private fun buildSummary(subject: String, description: String, domain: String, language: String, attachments: List<Attachment>): String {
        return "Subject: $subject, description: $description, domain: $domain, language: $language, attachments size: ${attachments.size}"
    }

    fun sendFeedback(
        subject: String,
        description: String,
        domain: String,
        language: String,
        attachments: List<Attachment>,
        successfulCompletion: () -> Unit,
        failedCompletion: (String) -> Unit
    ) {
        totalCount = attachments.size

        if (useZendesk) {
            analytics.logInfo("ZENDESK REQUEST", buildSummary(subject, description, domain, language, attachments))
            successfulCompletion()
        } else {
            uploadAttachments(attachments) {
                val provider = Support.INSTANCE.provider()?.requestProvider()
                val request = createRequest(subject, description, domain, language, uploadTokens)
                provider?.createRequest(
                    request,
                    FeedbackRequestCallback(
                        failedCompletion,
                        successfulCompletion
                    )
                )
            }
        }
    }

    /**
     * Domain and language travel as request metadata, while subject and description are set
     * directly.
     */
    fun createRequest(
        subject: String,
        description: String,
        domain: String,
        language: String,
        tokens: List<String>
    ): CreateRequest {
        return CreateRequest().apply {
            setSubject(subject)
            setDescription(description)
            setMetadata(mapOf("domain" to domain, "language" to language))
            setAttachments(tokens)
        }
    }
}
