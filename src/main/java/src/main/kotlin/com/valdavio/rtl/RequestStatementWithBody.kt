/*
 * Runs a prepared request and returns its body, read as T, wrapped in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> requestStatementWithBody(client: HttpClient, builder: HttpRequestBuilder): ApiResult<T> {
    val statement = HttpStatement(builder, client).receive<HttpStatement>()
    // Reads the body inside the block, since the response is released once execute returns.
    val response = statement.execute { response -> response.receive<T>() }
    return ApiResult.Success(response)
}
