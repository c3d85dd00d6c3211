/*
 * Sends the built request, converts the response body to T, and wraps the value in
 * ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> executeRequest26(client: HttpClient, builder: HttpRequestBuilder) : ApiResult<T> {
    // The body is read inside the block because execute releases the response once the block
    // returns.
    val statement = HttpStatement(builder, client).execute {
        return@execute it.receive<T>()
    }
    return ApiResult.Success(statement)
}
