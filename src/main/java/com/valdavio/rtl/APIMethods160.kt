/*
 * Sends a request built by the caller's lambda and returns its body, decoded as T, wrapped in
 * Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> HttpClient.apiMethods160(
        crossinline builder: HttpRequestBuilder.() -> Unit
): ApiResult<T> {

    val statement = HttpStatement(HttpRequestBuilder().apply { builder() }, this)

    return ApiResult.Success(
        statement.execute {
            // Read the body inside execute, before the response is released.
            it.receive<T>()
        }
    )
}
