package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.call.receive

// Receives the response body as T inside execute, so the response is released afterwards.
internal suspend inline fun <reified T : Any> statementRequestTyped(
    client: HttpClient,
    builder: HttpRequestBuilder,
): ApiResult<T> {
    val httpStatement = HttpStatement(builder, client).receive<HttpStatement>()
    val result = httpStatement.execute { response ->
        response.receive<T>()
    }
    // Only Success is built here, so failures from sending or receiving surface as thrown
    // exceptions, never as a failed ApiResult.
    return ApiResult.Success(result)
}
