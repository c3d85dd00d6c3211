package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

// Runs the prepared PATCH request for update_theme and wraps the raw response body.
suspend fun `updateThemePatch`(client: HttpClient, builder: HttpRequestBuilder): ApiResult.Success<ByteArray> {
    val statement = client.request<HttpStatement>(builder)
    // Read the body inside execute, because the response is released once the block returns and
    // cannot be read afterwards.
    return ApiResult.Success(statement.execute { response -> response.receive<ByteArray>() })
}
