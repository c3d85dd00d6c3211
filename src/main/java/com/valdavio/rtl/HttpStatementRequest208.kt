/*
 * Executes the request from the builder on the client and returns the body, decoded as a non-null
 * T, inside ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T : Any> httpStatementRequest208(
	client: HttpClient,
	builder: HttpRequestBuilder,
): ApiResult<T> {
    val statement = HttpStatement(builder = builder, client = client)
    // Request and decoding exceptions are not caught here, so they reach the caller.
    return ApiResult.Success(
        statement.execute {
            it.receive<T>()
        }
    )
}
