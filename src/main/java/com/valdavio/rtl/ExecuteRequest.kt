/*
 * Sends the built request and wraps its body, decoded as reified T, in a success result.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.typeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> HttpClient.executeRequest(builder: HttpRequestBuilder): ApiResult.Success<T> {
    val statement = request<HttpStatement>(builder)
    // Decoding happens inside execute because the response is released once the block returns.
    val response: T = statement.execute { it.call.receive(typeInfo<T>()) as T }
    return ApiResult.Success(response)
}
