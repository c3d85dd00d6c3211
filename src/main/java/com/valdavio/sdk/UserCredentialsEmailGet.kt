/*
 * Runs the request built in the builder through the given client and hands back the full response
 * body as a byte array, always wrapped in ApiResult.Success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement

internal suspend fun userCredentialsEmailGet(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<ByteArray> {
    val statement = HttpStatement(builder, client)
    // The body is read inside execute, so the response is still open while receive runs; any
    // failure is thrown, never returned as a non-success result.
    val result = statement.execute { response: HttpResponse -> response.call.receive<ByteArray>() }
    return ApiResult.Success(result)
}
