/*
 * Executes a prepared Ktor request and returns its body, deserialized as a LookWithQuery and
 * wrapped in ApiResult.Success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

internal suspend inline fun lookGet(client: HttpClient, builder: HttpRequestBuilder): ApiResult<LookWithQuery> {
    // The body is read inside execute, before the streamed response is released.
    val result = client.request<HttpStatement>(builder).execute { response -> response.call.receive<LookWithQuery>() }
    return ApiResult.Success(result)
}
