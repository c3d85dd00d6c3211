/*
 * Sends the request built in builder through Ktor and returns the response body, decoded as T,
 * inside ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> HttpClient.apiMethods416(builder: HttpRequestBuilder): ApiResult<T> {
    val statement = request<HttpStatement>(builder)
    // The body is decoded inside execute because the response is released once that block returns.
    return ApiResult.Success(statement.execute { response -> response.receive<T>() })
}
