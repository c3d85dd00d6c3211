/*
 * Executes a builder's request and hands back its response body, deserialized to T, as a
 * successful ApiResult.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> HttpClient.receiveResult(builder: HttpRequestBuilder): ApiResult<T> {
    // Requesting HttpStatement does not send anything yet; the call happens only when execute runs
    // below.
    val statement = request<HttpStatement>(builder)
    return ApiResult.Success(statement.execute { it.receive<T>() })
}
