package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * Executes the request and wraps the received body in a success result
 */
suspend inline fun <reified T> executeStatement(client: HttpClient, builder: HttpRequestBuilder): ApiResult<Any?> {
    // The body is read inside execute's block because the response is released once it returns.
    return ApiResult.Success(HttpStatement(builder, client).receive<HttpStatement>().execute {
        it.call.receive<T>()
    })
}
