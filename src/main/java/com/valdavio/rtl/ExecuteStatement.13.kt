/*
 * Runs a prepared request on the client and wraps the body, received as T, in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> executeStatement(
    httpClient: HttpClient,
    requestBuilder: HttpRequestBuilder,
): ApiResult<T> {
    val statement = HttpStatement(requestBuilder, httpClient)

    // Exceptions thrown while executing or receiving propagate, and no failure result is built.
    return ApiResult.Success(statement.execute {
        it.call.receive<T>()
    })
}
