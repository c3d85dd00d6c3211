package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

/**
 * The body is received inside execute because the streamed response is released once that block
 * returns.
 */
suspend inline fun <reified TResult: Any?> apiMethods614(client: HttpClient, builder: HttpRequestBuilder): ApiResult<TResult> {
    // Runs the request and reads the response body as TResult
    val response = client.request<HttpStatement>(builder).execute { it.receive<TResult>() }
    return ApiResult.Success(response)
}
