package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * Executes the request described by [builder] on [client] with HttpStatement.execute,
 * receives the response body and wraps it in ApiResult.Success.
 */
suspend fun executeStatementAlt(client: HttpClient, builder: HttpRequestBuilder): ApiResult<Any?> {
    // The body is read inside the block because the response is released when execute returns.
    val execute = HttpStatement(builder, client).execute { it.receive<Any?>() }
    return ApiResult.Success(execute)
}
