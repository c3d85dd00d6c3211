package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * Only ever returns Success; any exception from sending or decoding propagates to the caller
 * uncaught.
 */
suspend inline fun <reified T> HttpClient.executeRequest(
    builder: HttpRequestBuilder
): ApiResult<T> {
    val httpStatement = HttpStatement(builder, this).receive<HttpStatement>()
    // Executes the statement and decodes the response body as T
    return ApiResult.Success(
        httpStatement
            .execute { response -> response.receiveBody<T>() }
    )
}
