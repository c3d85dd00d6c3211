package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * Executes the request and reads the response body as a [DataActionResponse].
 */
suspend fun HttpClient.performDataActionPost(requestBuilder: HttpRequestBuilder): ApiResult<DataActionResponse> {
    // Decode inside the block; the response is released when execute returns, so the body is
    // unreadable afterward.
    var result = HttpStatement(requestBuilder, this).execute { response ->
        response.receive<DataActionResponse>()
    }
    return ApiResult.Success(result)
}
