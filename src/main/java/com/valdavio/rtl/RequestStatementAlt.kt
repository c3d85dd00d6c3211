/*
 * Sends the request on the IO dispatcher, decodes the body as the reified T inside execute and
 * returns it in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend inline fun <reified T> HttpClient.requestStatementAlt(
    builder: HttpRequestBuilder
): ApiResult<T> = withContext(Dispatchers.IO) {
    // Errors from sending or decoding are not caught here and reach the caller.
    ApiResult.Success(request<HttpStatement>(builder).execute { res ->
        res.receive<T>()
    })
}
