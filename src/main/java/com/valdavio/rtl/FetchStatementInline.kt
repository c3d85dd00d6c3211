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
suspend inline fun <reified T : Any> fetchStatementInline(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<T> {
    val statement = HttpStatement(builder, client)
    // Reified T tells receive the body type at run time; reading happens before execute releases
    // the response.
    val response = statement.execute { httpResponse: HttpResponse ->
        httpResponse.call.receive<T>()
    }
    return ApiResult.Success(response)
}
