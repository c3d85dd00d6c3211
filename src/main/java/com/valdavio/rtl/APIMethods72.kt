/*
 * Executes builder's request on client and wraps the body, read by APIMethods72Block, in
 * ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend fun APIMethods72 (
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<Any?> {
    val httpStatement = HttpStatement(
        builder,
        client
    )

    // Errors from execute or the block propagate uncaught, so only success is ever wrapped.
    return ApiResult.Success(
    httpStatement.execute { response ->
        APIMethods72Block(
            response = response
        )
    })
}
