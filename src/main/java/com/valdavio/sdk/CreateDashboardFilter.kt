/*
 * Sends a prepared request through an HttpClient and returns the whole response body as raw bytes,
 * wrapped in a success result.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * Only ApiResult.Success is built and nothing catches, so any exception thrown while sending
 * reaches the caller.
 */
suspend inline fun HttpClient.createDashboardFilter(requestBuilder: HttpRequestBuilder): ApiResult<ByteArray> = ApiResult.Success(HttpStatement(requestBuilder, this).receive<HttpStatement>().execute {
    it.receive<ByteArray>()
})
