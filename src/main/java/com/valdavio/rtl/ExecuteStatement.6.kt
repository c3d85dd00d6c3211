/*
 * Sends the request through the client and returns its body, decoded as T, in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> ExecuteStatement(
    client: HttpClient,
    builder: HttpRequestBuilder,
): ApiResult<T> {

    val statement = HttpStatement(builder, client).receive<HttpStatement>()

    // Decoding runs inside execute's block, before the response is released.
    return ApiResult.Success(statement.execute { ReceiveBody<T>(it) })
}
