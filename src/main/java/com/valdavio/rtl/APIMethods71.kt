/*
 * Executes the built request with client and returns its response body, read as Any?, wrapped in
 * ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

suspend fun apiMethods71(client: HttpClient, builder: HttpRequestBuilder): ApiResult<Any?> {
    val requester = suspend {
        // Errors propagate uncaught to the caller.
        ApiResult.Success(client.request<HttpStatement>(builder).execute { response -> response.receive<Any?>() })
    }
    return requester()
}
