package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

/**
 * Runs the prepared `whitelabel_configuration` GET request and wraps the raw response body.
 */
suspend fun whitelabelConfigurationGet(client: HttpClient, builder: HttpRequestBuilder): ApiResult.Success<ByteArray> {
    // Asking for HttpStatement only prepares the call; the request is sent when execute runs
    // below.
    val statement = client.request<HttpStatement>(builder)
    val bytes = statement.execute { response -> response.receive<ByteArray>() }

    return ApiResult.Success(bytes)
}
