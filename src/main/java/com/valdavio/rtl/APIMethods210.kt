/*
 * Executes the prepared request with the client and returns the response body, decoded as T,
 * inside ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> apiMethods210(
    client: HttpClient,
    request: HttpRequestBuilder
): ApiResult<T> {
    val statement = client.request<HttpStatement>(request)
    // The body must be read within execute, since the response is freed after the block.
    val result: T = statement.execute { response -> response.receive<T>() }

    return ApiResult.Success(result)
}
