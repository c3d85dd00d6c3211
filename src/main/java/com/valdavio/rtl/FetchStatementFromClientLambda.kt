/*
 * Returns the decoded body wrapped in ApiResult.Success; request or decoding failures are thrown,
 * not returned.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * Выполняет запрос и читает тело ответа как [T].
 */
suspend inline fun <reified T> fetchStatementFromClient(
    client: HttpClient,
    builder: HttpRequestBuilder,
): ApiResult<T> {

    val statement = HttpStatement(builder, client)
    // The body must be read inside execute, before the response is released.
    val result = statement.execute { response ->
        response.receive<T>()
    }
    return ApiResult.Success(result)
}
