/*
 * Sends a request as an HttpStatement and wraps its decoded body in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

/**
 * The body is read inside execute, before the response is released; exceptions propagate rather
 * than becoming an ApiResult.
 */
suspend inline fun <reified T> statementRequest(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<T> = client
    .request<HttpStatement>(builder)
    .execute { readStatementBody<T>(it) }
    .let { ApiResult.Success(it) }
