package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * Executes the request and wraps the received body in a successful result.
 */
class APIMethods585(
    val client: HttpClient,
    val builder: HttpRequestBuilder,
) {
    /**
     * Failures from execute or receive are thrown to the caller; this method only ever returns
     * Success.
     */
    suspend inline operator fun <reified T> invoke(): ApiResult<T> {
        val response: T = HttpStatement(builder, client).execute { it.call.receive() }
        return ApiResult.Success(response)
    }
}
