/*
 * Executes a prepared Ktor request and returns its body, deserialized as a LookmlModel and wrapped
 * in ApiResult.Success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

internal suspend inline fun lookmlModelGet(client: HttpClient, builder: HttpRequestBuilder): ApiResult<LookmlModel> {
    // Errors from sending or decoding are thrown rather than wrapped, since only Success is built
    // here.
    val result = client.request<HttpStatement>(builder).execute { response -> response.call.receive<LookmlModel>() }
    return ApiResult.Success(result)
}
