package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement

internal object DashboardLayoutComponentPatch {
    /**
     * Executes the request described by [builder] and wraps the raw response body
     * in a success result.
     *
     * @param client The HTTP client to use.
     * @param builder the HTTP request builder.
     */
    suspend fun patch(
        client: HttpClient,
        builder: HttpRequestBuilder
    ): ApiResult<ByteArray> {
        val statement = HttpStatement(builder, client)
        // The body is read inside execute's block because the response is released once the block
        // returns, so reading it afterwards would fail.
        val result = statement.execute { response: HttpResponse ->
            DashboardLayoutComponentBodyReader.read(response)
        }
        return ApiResult.Success(result)
    }
}
