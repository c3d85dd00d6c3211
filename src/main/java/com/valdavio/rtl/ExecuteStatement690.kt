package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

// Resolves the request as an HttpStatement, then executes it and receives the body as T.
suspend inline fun <reified T> executeStatement690(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult.Success<T> {
    val statement = HttpStatement(builder, client).receive<HttpStatement>()
    // Read the body inside execute's block, because the response is released once the block
    // returns.
    return ApiResult.Success(statement.execute { ExecuteBlock690<T>(it) })
}
