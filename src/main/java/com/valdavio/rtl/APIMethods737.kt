/*
 * Sends the request described by builder through client, decodes the response body as T, and wraps
 * that value in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

public suspend inline fun <reified T> apiMethods737(
    client: HttpClient,
    builder: HttpRequestBuilder,
): ApiResult<T> = ApiResult.Success(
    HttpStatement(builder, client).receive<HttpStatement>().execute {
        // The body is decoded inside execute, while the response is still open, and thrown
        // exceptions are not caught here.
        it.call.receive<T>()
    },
)
