/*
 * Sends a prepared Ktor request through the client and wraps the response body, decoded as T, in
 * ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> executeStatement(client: HttpClient, builder: HttpRequestBuilder): ApiResult<T> {
    val statement = HttpStatement(builder, client)
    // Decoding inside execute reads the body before the response is released; failures throw
    // instead of returning an ApiResult.
    return ApiResult.Success(statement.execute { response -> response.receive<T>() })
}
