package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * Executes the request and reads the response body as a [Project].
 */
suspend fun HttpClient.projectGet(requestBuilder: HttpRequestBuilder): ApiResult<Project> {
    // The body must be read inside execute; the response is released once the block returns.
    var result = HttpStatement(requestBuilder, this).execute { response ->
        response.receive<Project>()
    }
    return ApiResult.Success(result)
}
