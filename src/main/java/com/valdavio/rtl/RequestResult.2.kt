package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

// Runs the request and reads the response body as T inside the statement's execute scope.
suspend inline fun <reified T> requestResult(
    client: HttpClient,
    builder: HttpRequestBuilder,
): ApiResult.Success<T> {
    // The body must be read inside this block, because execute releases the response once the
    // block returns.
    val response = client.request<HttpStatement>(builder).execute { it.receive<T>() }
    return ApiResult.Success(response)
}
