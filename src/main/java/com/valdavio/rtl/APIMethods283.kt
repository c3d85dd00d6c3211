/*
 * Sends the builder's request through the client and returns its decoded body as a success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend fun apiMethods283(client: HttpClient, builder: HttpRequestBuilder): ApiResult<Any?> {
    val statement = HttpStatement(builder, client)
    // Any thrown error propagates; no failure result is produced.
    return ApiResult.Success(statement.execute { response -> response.call.receive<Any>() })
}
