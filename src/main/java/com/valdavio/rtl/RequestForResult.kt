/*
 * Executes one request and wraps its body, read as T, in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

internal suspend inline fun <reified T> requestForResult(client: HttpClient, builder: HttpRequestBuilder): ApiResult.Success<T> {
    val httpStatement = HttpStatement(builder, client)
    return ApiResult.Success(
        httpStatement.execute {
            // The body is read inside execute's block because the response is released once the
            // block returns.
            it.receive<T>()
        }
    )
}
