package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement

/**
 * Execute [builder] request in suspend and return the response body as [T]
 * in [ApiResult.Success]
 */
internal suspend inline fun <reified T : Any> fetchStatement(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<T> {
    val statement = HttpStatement(builder, client)
    // The body is read inside the block because the response is released once execute returns.
    val response = statement.execute { httpResponse: HttpResponse ->
        httpResponse.call.receive<T>()
    }
    // Request or decoding errors propagate as exceptions and never become a result here.
    return ApiResult.Success(response)
}
