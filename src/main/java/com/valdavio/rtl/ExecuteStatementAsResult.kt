package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * Only ever returns ApiResult.Success; failures from sending or decoding propagate as exceptions
 * rather than as another result.
 */
suspend inline fun <reified T : Any> executeStatementAsResult(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<T?> {
    val statement = HttpStatement(builder, client).receive<HttpStatement>()
    // The body is read inside execute, so the response is released once it has been received
    return ApiResult.Success(statement.execute { response -> response.receive<T>() })
}
