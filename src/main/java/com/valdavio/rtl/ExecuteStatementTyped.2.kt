/*
 * Executes the request like executeStatement, hands body decoding to receiveTypedBlock, and wraps
 * the result as Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> executeStatementTyped(
    httpClient: HttpClient,
    requestBuilder: HttpRequestBuilder,
): ApiResult<T> {
    val statement = HttpStatement(requestBuilder, httpClient)

    return ApiResult.Success(statement.execute {
        // The body is read inside execute, before the response is released.
        receiveTypedBlock<T>(it)
    })
}
