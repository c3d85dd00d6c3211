/*
 * Runs the built request on this client, reads the body as text inside the execute block, and
 * wraps it in ApiResult.Success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend fun HttpClient.executeDeleteLookmlModel(
    builder: HttpRequestBuilder,
): ApiResult<String> {
    val statement = HttpStatement(builder, this)
    val response = statement.execute { response ->
        return@execute response.readDeleteLookmlModelString()
    }

    return ApiResult.Success(data = response)
}
