package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> getRequest(
    client: HttpClient,
    builder: HttpRequestBuilder,
): ApiResult<T> {
    // The statement is only prepared here; the body is read while it executes.
    val statement = client.request<HttpStatement>(builder)
    // Decoding must finish inside execute, since the response is released when the block returns.
    return ApiResult.Success(statement.execute { response -> getReceive<T>(response) })
}
