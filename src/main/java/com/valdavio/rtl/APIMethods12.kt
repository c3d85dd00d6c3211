/*
 * Runs the request from builder on client, reads the response body as T and returns it inside
 * ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * It is inline with a reified T, so the body type is known when the body is converted.
 */
suspend inline fun <reified T> APIMethods12(client: HttpClient, builder: HttpRequestBuilder): ApiResult<T> {
    val statement = HttpStatement(builder, client).receive<HttpStatement>()

    // execute call and wrap result.
    return ApiResult.Success(statement.execute { it.call.receive<T>() })
}
