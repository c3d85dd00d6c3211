/*
 * Does the same work as statementReceive, but builds T's type info inside the execute block and
 * wraps the decoded body in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.typeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> statementRequest(client: HttpClient, builder: HttpRequestBuilder): ApiResult<T> {
    // Asking for an HttpStatement only prepares the call; the exchange happens in execute.
    val statement = client.request<HttpStatement>(builder)
    return ApiResult.Success(statement.execute { response ->
        response.call.receive(typeInfo<T>()) as T
    })
}
