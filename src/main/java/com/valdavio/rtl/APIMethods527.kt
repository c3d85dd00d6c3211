/*
 * Executes the builder's request on the client, reads the response body as T, and wraps that value
 * in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

internal suspend inline fun <reified T> apiMethods527(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<T> {
    // T must be reified so receive can pick a decoder at the call site, and thrown errors are
    // never wrapped.
    return ApiResult.Success(
        HttpStatement(builder, client).execute { httpResponse ->
            httpResponse.receive<T>()
        }
    )
}
