/*
 * Sends the request described by a builder and decodes the response body into T, wrapped in
 * ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> HttpClient.executeRequest(builder: HttpRequestBuilder): ApiResult<T> {
    val statement = request<HttpStatement>(builder)
    // The body is received inside execute, so decoding finishes before the response is released;
    // errors propagate uncaught.
    return ApiResult.Success(statement.execute { it.receive<T>() })
}
