/*
 * Runs a request from a prepared builder on this client and wraps the body, read by
 * ReadObjectBodyLambda, in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

internal suspend fun HttpClient.receiveHttpStatement(
    builder: HttpRequestBuilder,
): ApiResult<Any> {
    val statement =
        HttpStatement(
            builder = builder,
            client = this,
        ).receive<HttpStatement>()
    // Errors thrown by execute propagate; this function only returns Success.
    val response = statement.execute(ReadObjectBodyLambda)
    return ApiResult.Success(response)
}
