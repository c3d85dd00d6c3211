/*
 * Sends a built request through this client and wraps the response body, read as T, in
 * ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> HttpClient.executeStatement(builder: HttpRequestBuilder): ApiResult<*> {
    val statement = HttpStatement(builder, this@executeStatement)
    // The body is read inside the execute block, before Ktor releases the response.
    return ApiResult.Success(statement.execute { response -> response.receive<T>() })
}
