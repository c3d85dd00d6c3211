/*
 * Sends the request as an HttpStatement, reads the body as reified type T, and wraps it in
 * ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.typeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> statementReceive(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<T> {
    val statement = client.request<HttpStatement>(builder)
    val typeInfo = typeInfo<T>()
    // The body is read inside the execute block, before the response is released. Receive or
    // network errors are thrown, since only Success is built here.
    return ApiResult.Success(statement.execute { response ->
        response
            .call
            .receive(typeInfo) as T
    })
}
