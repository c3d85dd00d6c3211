package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

/**
 * Runs the request built in [builder] with [httpClient] and wraps the body, read as [T], in [ApiResult.Success].
 */
public suspend inline fun <reified T> statementRequest48(httpClient: HttpClient, builder: HttpRequestBuilder): ApiResult<T> {
    // Requesting HttpStatement defers sending until execute below.
    val httpStatement = httpClient.request<HttpStatement>(builder)
    // The response is released once execute returns, so the body must be read inside the block.
    val responseBody: T = httpStatement.execute {
        // Reads the response body as [T] through the response's call.
        it.call.receive()
    }
    return ApiResult.Success(responseBody);
}
