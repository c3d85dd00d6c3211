/*
 * Executes a prepared Ktor request and wraps the body, received as type T, in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> HttpClient.fetchStatement(builder: HttpRequestBuilder): ApiResult<T> {
    val statement = HttpStatement(builder, this)
    // The body is read inside execute, before the response is released.
    val body: T = statement.execute { response -> response.receive<T>() }
    return ApiResult.Success(body)
}
