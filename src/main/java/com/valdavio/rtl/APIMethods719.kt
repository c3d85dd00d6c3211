/*
 * Executes builder's request on client and returns the body, received as Any?, wrapped in
 * ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend fun APIMethods719 (
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<Any?> {
    val httpStatement = HttpStatement(
        builder,
        client
    )

    // The body is read inside execute, before the response is released.
    return ApiResult.Success(
    httpStatement.execute { response ->
        response.receive<Any?>()
    })
}
