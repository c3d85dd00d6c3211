package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * Executes the request and wraps the body decoded by [bodyReceiver] in a successful result.
 */
suspend inline fun <reified T> APIMethods.executeWithBodyReceiver(client: HttpClient, builder: HttpRequestBuilder): ApiResult<T> {
    val statement = HttpStatement(builder, client).receive<HttpStatement>()
    // The receiver decodes inside execute, before the response is released; errors are thrown, not
    // wrapped.
    val apiResponse = statement.execute(bodyReceiver<T>())
    return ApiResult.Success(apiResponse)
}
