package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

// Resolves the request as an HttpStatement, then executes it and receives the body as T.
suspend inline fun <reified T> executeStatement691(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult.Success<T> {
    val statement = HttpStatement(builder, client).receive<HttpStatement>()
    // Receiving inside the block matters, since the response body is no longer readable after
    // execute returns.
    return ApiResult.Success(statement.execute { ExecuteBlock691<T>(it) })
}
