package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified TResult: Any?> apiMethods613(client: HttpClient, builder: HttpRequestBuilder): ApiResult<TResult> {
    // Runs the request and reads the response body as TResult
    val response = client.request<HttpStatement>(builder).execute { it.receive<TResult>() }
    // Only Success is built here; request or deserialization failures are thrown rather than
    // returned.
    return ApiResult.Success(response)
}
