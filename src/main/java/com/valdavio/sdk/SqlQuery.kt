/*
 * Sends one HTTP request from the given builder and client and wraps the full response body, as
 * bytes, in a success result.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.typeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement

/** Runs the SQL query request and returns the raw response body. */
@Suppress("NOTHING_TO_INLINE")
suspend inline fun sqlQuery(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult.Success<ByteArray> {
    val statement = HttpStatement(builder, client).receive<HttpStatement>()
    // Read the body inside execute, since the response is released once the block returns.
    val body = statement.execute { response: HttpResponse ->
        response.call.receive(typeInfo<ByteArray>()) as ByteArray
    }
    return ApiResult.Success(body)
}
