package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

/**
 * Runs the prepared `versions` GET request and wraps the raw response body.
 */
suspend fun versionsGet(client: HttpClient, builder: HttpRequestBuilder): ApiResult.Success<ByteArray> {
    val statement = client.request<HttpStatement>(builder)
    // The body has to be read inside execute, because the response is released once the block
    // returns.
    val bytes = statement.execute { response -> response.receive<ByteArray>() }

    return ApiResult.Success(bytes)
}
