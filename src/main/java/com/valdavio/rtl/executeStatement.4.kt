/*
 * Runs the request described by builder on client, decodes the response body as the reified T, and
 * returns it wrapped in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> executeStatement(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult.Success<T> {
    val statement = HttpStatement(builder, client).receive<HttpStatement>()
    // The body is decoded inside the execute block because Ktor releases the response once that
    // block returns.
    val s =  statement.execute {
        it.call.receive<T>()
    }

    return ApiResult.Success(s)
}
