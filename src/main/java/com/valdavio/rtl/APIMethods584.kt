package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * Executes the request and wraps the received body in a successful result.
 */
class APIMethods584(
    val client: HttpClient,
    val builder: HttpRequestBuilder,
) {
    suspend inline operator fun <reified T> invoke(): ApiResult<T> {
        // The body is received inside the execute block because the response is released once that
        // block returns.
        val response: T = HttpStatement(builder, client).execute { it.call.receive() }
        return ApiResult.Success(response)
    }
}
