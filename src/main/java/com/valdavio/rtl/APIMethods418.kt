/*
 * Executes the prepared request and wraps the body, read as type T, in ApiResult.Success for the
 * caller.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> HttpClient.apiMethods418(builder: HttpRequestBuilder): ApiResult<T> {
    // Asking for HttpStatement only prepares the call, and nothing is sent until execute runs on
    // the next line.
    val statement = request<HttpStatement>(builder)
    return ApiResult.Success(statement.execute { response -> response.receive<T>() })
}
