/*
 * Runs the request that builder describes on client, decodes the response body as T and wraps it
 * in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> executeRequest(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult.Success<T> = ApiResult.Success(
    HttpStatement(builder, client).receive<HttpStatement>().execute {
        // The body is read inside the execute block because the response is released once that
        // block returns.
        it.receive<T>()
    }
)
