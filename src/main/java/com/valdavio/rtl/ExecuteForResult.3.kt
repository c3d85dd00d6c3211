/*
 * Runs one HTTP request and wraps its body, read as T, in ApiResult.Success; errors from sending
 * or reading are not caught.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

internal suspend inline fun <reified T> executeForResult(client: HttpClient, builder: HttpRequestBuilder): ApiResult.Success<T> {
    val httpStatement = HttpStatement(builder, client)
    return ApiResult.Success(
        httpStatement.execute {
            it.receive<T>()
        }
    )
}
