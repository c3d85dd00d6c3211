package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.call.receive

// Receives the response body as T inside execute, so the response is released afterwards.
internal suspend inline fun <reified T : Any> statementRequest(
    client: HttpClient,
    builder: HttpRequestBuilder,
): ApiResult<T> {
    val httpStatement = HttpStatement(builder, client).receive<HttpStatement>()
    val result = httpStatement.execute { response ->
        response.receive<T>()
    }
    // Always Success: an exception thrown while sending or reading the body propagates to the
    // caller rather than becoming a failure result.
    return ApiResult.Success(result)
}
