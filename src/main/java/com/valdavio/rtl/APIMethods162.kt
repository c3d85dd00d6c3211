/*
 * Executes one request assembled from the builder lambda and returns the decoded T body as
 * ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> HttpClient.apiMethods162(
        crossinline builder: HttpRequestBuilder.() -> Unit
): ApiResult<T> {

    // Pairs the built request with this client; nothing is sent until execute runs.
    val statement = HttpStatement(HttpRequestBuilder().apply { builder() }, this)

    return ApiResult.Success(
        statement.execute {
            it.receive<T>()
        }
    )
}
