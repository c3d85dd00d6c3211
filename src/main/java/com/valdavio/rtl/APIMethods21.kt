/*
 * Runs the request as a streamed statement and returns its body, read as the reified T, as a
 * success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> apiMethods21(
    client: HttpClient,
    request: HttpRequestBuilder
): ApiResult<T> {
    val statement = client.request<HttpStatement>(request)
    // Errors from sending or decoding are not caught here, so they reach the caller.
    val result: T = statement.execute { st -> st.receive<T>() }

    return ApiResult.Success(result)
}
