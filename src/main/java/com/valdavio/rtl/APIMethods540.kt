/*
 * Runs the built request as an HttpStatement, wrapping the body decoded as T in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

public suspend inline fun <reified T> HttpClient.requestResult(
    httpRequestBuilder: HttpRequestBuilder
): ApiResult<T> =
    request<HttpStatement>(httpRequestBuilder).execute {
        // Decode inside execute, before the response is released.
        it.call.receive<T>()
    }.let { ApiResult.Success(it) }
