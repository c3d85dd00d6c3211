/*
 * Runs a prepared Ktor request and returns the body, decoded as T, in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> executeStatement(client: HttpClient, builder: HttpRequestBuilder): ApiResult<T> {
    val statement = HttpStatement(builder, client)
    // Decoding runs inside execute, while the response is still open.
    return ApiResult.Success(statement.execute { it.call.receive<T>() })
}
