/*
 * Executes one request from the builder on the client, wrapping the received body in a success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend fun apiMethods284(client: HttpClient, builder: HttpRequestBuilder): ApiResult<Any?> {
    val statement = HttpStatement(builder, client)
    // Decoding happens inside execute, while the response remains open.
    return ApiResult.Success(statement.execute { response -> response.call.receive<Any>() })
}
