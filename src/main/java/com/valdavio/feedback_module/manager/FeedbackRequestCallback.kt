/*
 * Turns a Zendesk request result into the two lambdas. Success calls successfulCompletion, an
 * error passes its reason to failedCompletion, and a null error calls neither.
 */
package com.valdavio.feedback_module.manager

import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import zendesk.support.Request

internal class FeedbackRequestCallback(
    private val failedCompletion: (String) -> Unit,
    private val successfulCompletion: () -> Unit
) : ZendeskCallback<Request>() {

    override fun onSuccess(request: Request?) {
        successfulCompletion()
    }

    override fun onError(error: ErrorResponse?) {
        error?.let { failedCompletion(it.reason) }
    }
}
