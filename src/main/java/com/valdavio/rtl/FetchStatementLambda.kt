/*
 * Wraps builder and client in an HttpStatement, decodes the response body as T, and returns it as
 * ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * Выполняет запрос и читает тело ответа как [T].
 */
suspend inline fun <reified T> fetchStatement(client: HttpClient, builder: HttpRequestBuilder): ApiResult<T> {

    val statement = HttpStatement(builder, client)
    val result = statement.execute { response ->
        response.receive<T>()
    }
    // Only Success is produced; exceptions from execute or receive reach the caller.
    return ApiResult.Success(result)
}
