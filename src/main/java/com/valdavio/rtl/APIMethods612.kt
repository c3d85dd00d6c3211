package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

/**
 * Inline with reified TResult so receive can deserialize into the caller's concrete type at
 * runtime.
 */
suspend inline fun <reified TResult: Any?> apiMethods612(client: HttpClient, builder: HttpRequestBuilder): ApiResult<TResult> {
    // Runs the request and reads the response body as TResult
    val response = client.request<HttpStatement>(builder).execute { it.receive<TResult>() }
    return ApiResult.Success(response)
}
