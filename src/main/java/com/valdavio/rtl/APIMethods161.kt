/*
 * Runs the caller-configured request on this client; the reified T tells receive which type to
 * decode.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> HttpClient.apiMethods161(
        crossinline builder: HttpRequestBuilder.() -> Unit
): ApiResult<T> {

    val statement = HttpStatement(HttpRequestBuilder().apply { builder() }, this)

    // Only Success is returned; transport or decoding failures propagate as exceptions.
    return ApiResult.Success(
        statement.execute {
            it.receive<T>()
        }
    )
}
