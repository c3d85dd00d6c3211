/*
 * Sends the built request through the client and wraps the body, decoded as T, in
 * ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> apiMethods209(
    client: HttpClient,
    request: HttpRequestBuilder
): ApiResult<T> {
    val statement = client.request<HttpStatement>(request)
    // Decoding happens inside execute because the response is released once that block returns.
    val result: T =
        statement.execute { st ->
            st.receive<T>()
        }

    return ApiResult.Success(result)
}
