/*
 * Executes a Ktor request and wraps its body, decoded as T, in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> requestBodyResult(
    client: HttpClient,
    builder: HttpRequestBuilder,
): ApiResult.Success<T> {
    // The body is read inside execute, before the response is released at the end of that block.
    val response = client.request<HttpStatement>(builder).execute { it.receiveBody<T>() }
    return ApiResult.Success(response)
}
