/*
 * Sends the built request on the IO dispatcher and returns its body, decoded as T, wrapped in
 * ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend inline fun <reified T> HttpClient.requestResponse(
    builder: HttpRequestBuilder
): ApiResult<T> = withContext(Dispatchers.IO) {
    ApiResult.Success(request<HttpStatement>(builder).execute {
        // The body is read inside execute, before the response is released.
        it.receive<T>()
    })
}
