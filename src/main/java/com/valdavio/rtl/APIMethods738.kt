/*
 * Sends the request described by builder through client, decodes the response body as T, and
 * returns it wrapped in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

public suspend inline fun <reified T> apiMethods738(
    client: HttpClient,
    builder: HttpRequestBuilder,
): ApiResult<T> = ApiResult.Success(
    HttpStatement(builder, client).receive<HttpStatement>().execute {
        // The body is read within the execute block, before the response is released, and any
        // thrown error propagates uncaught.
        it.call.receive<T>()
    },
)
