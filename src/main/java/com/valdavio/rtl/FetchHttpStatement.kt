/*
 * Runs the prepared request as an HttpStatement, decodes the body as T via receiveAnyBody inside
 * execute, and wraps it in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

/**
 * The body is read inside execute, before the response is released; nothing is caught, so any
 * failure throws instead of returning a result.
 */
suspend inline fun <reified T> fetchHttpStatement(
    client: HttpClient,
    builder: HttpRequestBuilder,
): ApiResult<T> = client.request<HttpStatement>(builder)
    .execute { response ->
        receiveAnyBody<T>(response)
    }
    .let { body ->
        ApiResult.Success(body)
    }
