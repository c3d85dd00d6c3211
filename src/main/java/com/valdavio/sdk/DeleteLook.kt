/*
 * Sends the built request with this client and returns the response body as text inside
 * ApiResult.Success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend fun HttpClient.executeDeleteLook(
    builder: HttpRequestBuilder,
): ApiResult<String> {
    val statement = HttpStatement(builder, this)
    // The body is read inside the execute block, before Ktor releases the response.
    val response = statement.execute { response ->
        return@execute response.readDeleteLookString()
    }

    return ApiResult.Success(data = response)
}
