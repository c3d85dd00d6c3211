/*
 * Runs a prepared Ktor request, reads its body as T and wraps it in ApiResult.Success; any
 * exception propagates rather than becoming an error result.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> executeStatement(
    client: HttpClient,
    builder: HttpRequestBuilder,
): ApiResult<T> {
    val statement = HttpStatement(builder, client).receive<HttpStatement>()
    // The body is read inside the execute block because the response is released once that block
    // returns.
    val value = statement.execute { it.receive<T>() }
    return ApiResult.Success(value)
}
