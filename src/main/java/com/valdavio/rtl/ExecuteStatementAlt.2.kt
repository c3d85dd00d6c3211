/*
 * Sends the request through the client and wraps the body, decoded as T, in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

 suspend inline fun <reified T> ExecuteStatementAlt(
    client: HttpClient,
    builder: HttpRequestBuilder,
): ApiResult<T> {
    val statement = HttpStatement(builder, client).receive<HttpStatement>()
    // The body is decoded while execute keeps the response open.
    val execute = statement.execute { ReceiveBody<T>(response = it) }
    return ApiResult.Success(execute)
}
