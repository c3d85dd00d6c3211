package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

/**
 * Runs the prepared request on the client and wraps the whole response body, read as raw bytes,
 * in a successful result.
 */
public suspend fun connectionFeaturesGet(
    client: HttpClient,
    builder: HttpRequestBuilder,
): ApiResult<ByteArray> {
    val statement = client.request<HttpStatement>(builder)
    // Nothing is sent until execute runs. The bytes are read inside its block because the response
    // is released when the block returns.
    val body = statement.execute { response -> response.receive<ByteArray>() }
    return ApiResult.Success(body)
}
