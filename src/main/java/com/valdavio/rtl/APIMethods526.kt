/*
 * Sends the builder's request through the client and returns the response body, decoded as the
 * reified type T, as a success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

internal suspend inline fun <reified T> apiMethods526(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<T> {
    // The body is decoded inside execute, before Ktor releases the response, and any send or
    // decode error propagates.
    return ApiResult.Success(
        HttpStatement(builder, client).execute { httpResponse ->
            httpResponse.receive<T>()
        }
    )
}
