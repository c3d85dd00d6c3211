/*
 * Sends the built request once through a new HttpStatement and returns the body, decoded as T, as
 * ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> executeStatementTyped(client: HttpClient, builder: HttpRequestBuilder): ApiResult<T> {
    val statement = HttpStatement(builder, client)

    // Request or decoding errors propagate as exceptions.
    return ApiResult.Success(statement.execute { it.call.receive<T>() })
}
