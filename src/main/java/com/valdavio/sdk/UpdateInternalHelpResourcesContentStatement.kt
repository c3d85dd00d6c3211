/*
 * Runs a prepared request on the client and wraps the decoded InternalHelpResourcesContent body in
 * ApiResult.Success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

internal class UpdateInternalHelpResourcesContentStatement(
    private val client: HttpClient,
    private val builder: HttpRequestBuilder,
) {

    suspend operator fun invoke(): ApiResult<InternalHelpResourcesContent> {
        val statement = HttpStatement(
            builder = builder,
            client = client
        )

        // The body is decoded inside the block because execute releases the response after the
        // block returns.
        val result = statement.execute { response ->
            UpdateInternalHelpResourcesContentReceive().invoke(response)
        }

        // Failures propagate as exceptions; only Success is returned.
        return ApiResult.Success(result)
    }
}
