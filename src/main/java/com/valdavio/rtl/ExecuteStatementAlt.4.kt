/*
 * Executes the built request with the given client and returns its body, deserialized as the
 * reified T, in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> executeStatementAlt(client: HttpClient, builder: HttpRequestBuilder): ApiResult<T> {
    val statement = HttpStatement(builder, client)
    // Calling receive within the execute block reads the body while the response is open; any
    // exception propagates to the caller.
    return ApiResult.Success(statement.execute { response -> response.receive<T>() })
}
