/*
 * Same flow as executeStatement, written as one expression: the request runs, the body is decoded
 * as T inside execute, and the result is wrapped in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> executeStatement240(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult.Success<T> {
    val statement = HttpStatement(builder, client).receive<HttpStatement>()
    return ApiResult.Success(statement.execute { it.call.receive<T>() })
}
