/*
 * Executes the built request with client and returns the response body, converted to T, wrapped in
 * ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> APIMethods120(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<T> {
    val statement = HttpStatement(builder, client).receive<HttpStatement>()

    // The body is converted inside the execute block, so it is read before the response is
    // released.
    return ApiResult.Success(statement.execute { it.call.receive<T>() })
}
