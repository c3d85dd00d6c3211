/*
 * Mirrors requestResult: executes the request statement and returns its body, decoded as T, in
 * ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

public suspend inline fun <reified T> HttpClient.fetchResult(
    httpRequestBuilder: HttpRequestBuilder
): ApiResult<T> =
    request<HttpStatement>(httpRequestBuilder).execute {
        // Request or decoding failures throw instead of yielding an ApiResult.
        it.call.receive<T>()
    }.let { ApiResult.Success(it) }
