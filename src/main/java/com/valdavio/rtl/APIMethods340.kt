/*
 * Sends one request and wraps its body, decoded as T, in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * The body is read inside execute, and errors from the request or from decoding propagate as
 * exceptions.
 */
suspend inline fun <reified T> execute340(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<T> =
    ApiResult.Success(HttpStatement(builder, client).execute { it.receive<T>() })
