/*
 * Runs the request from builder on client and wraps the decoded T body in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T : Any?> APIMethods115(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<T> {
    val statement = HttpStatement(builder, client)
    // Nothing is caught here, so network or decoding failures reach the caller as exceptions.
    val result: T = statement.execute {
        it.receive()
    }
    return ApiResult.Success(result)
}
