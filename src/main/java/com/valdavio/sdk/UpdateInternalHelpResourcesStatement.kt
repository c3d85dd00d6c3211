/*
 * Runs a prepared request on the client and wraps the decoded InternalHelpResources body in
 * ApiResult.Success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

internal class UpdateInternalHelpResourcesStatement(
    private val client: HttpClient,
    private val builder: HttpRequestBuilder,
) {

    suspend operator fun invoke(): ApiResult<InternalHelpResources> {
        val statement = HttpStatement(
            builder = builder,
            client = client
        )

        // The body is decoded inside the block because execute releases the response after the
        // block returns.
        val result = statement.execute { response ->
            UpdateInternalHelpResourcesReceive().invoke(response)
        }

        // Failures propagate as exceptions.
        return ApiResult.Success(result)
    }
}
