package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.call.receive

/**
 * Reified T lets receive<T> see the concrete body type.
 */
suspend inline fun <reified T> requestStatement565(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<T> {
    // Resolve the request as a statement first, then read the body as T while the response is open.
    val statement = HttpStatement(builder, client).receive<HttpStatement>()
    val result = statement.execute { response ->
        response.call.receive<T>()
    }
    // Exceptions propagate uncaught; only success is wrapped.
    return ApiResult.Success(result)
}
