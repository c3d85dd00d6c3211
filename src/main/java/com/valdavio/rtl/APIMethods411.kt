/*
 * builds the request from builder, decodes the response body as T and wraps it as a success
 * result.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

/**
 * perform a generic API request and return the result
 */
suspend inline fun <reified T> APIMethods.apiRequest5(builder: HttpRequestBuilder): ApiResult<T> {
    // the HttpStatement type defers sending until execute runs.
    val statement = client.request<HttpStatement>(builder)
    // decoding must finish inside the block, before the response is released; exceptions
    // propagate.
    return ApiResult.Success(statement.execute { response -> response.call.receive<T>() })
}
