package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * Sends the request described by [builder] and wraps the received body in [ApiResult.Success].
 */
suspend inline fun <reified T> APIMethods38(
    /** Use this instance of [HttpClient]. */
    client: HttpClient,
    /** URL and parameters for in-flight request. */
    builder: HttpRequestBuilder
): ApiResult<T> {
    val statement = HttpStatement(builder, client).receive<HttpStatement>()

    // T is read inside execute because the response is released when the block returns; only
    // Success is built here, failures throw.
    return ApiResult.Success(statement.execute { it.receive<T>() })
}
