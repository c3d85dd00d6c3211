package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * Reified T carries the body type into receiveBody; failures throw instead of returning a
 * non-Success result.
 */
suspend inline fun <reified T> HttpClient.executeRequestB(
    builder: HttpRequestBuilder
): ApiResult<T> {
    val httpStatement = HttpStatement(builder, this).receive<HttpStatement>()
    // Executes the statement and decodes the response body as T
    return ApiResult.Success(
        httpStatement
            .execute { response -> response.receiveBody<T>() }
    )
}
