/*
 * Executes a prepared Ktor request and wraps its deserialized body in ApiResult.Success, with the
 * reading delegated to responseBody534.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement

// Runs the request and wraps the received body in a successful result.
suspend inline fun <reified T> apiMethods534(client: HttpClient, builder: HttpRequestBuilder): ApiResult<T> {
    val statement = HttpStatement(builder, client)
    // The body must be received inside execute's block, because Ktor releases the response once
    // the block returns.
    return ApiResult.Success(statement.execute { response -> responseBody534<T>(response) })
}

suspend inline fun <reified T> responseBody534(response: HttpResponse): T {
    return response.call.receive<T>()
}
