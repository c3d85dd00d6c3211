package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement

internal object DatagroupPatch {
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
        // The bytes are read within execute's block because the response is released when the
        // block returns, so reading them later would fail.
        val result = statement.execute { response: HttpResponse ->
            DatagroupBodyReader.read(response)
        }
        return ApiResult.Success(result)
    }
}
