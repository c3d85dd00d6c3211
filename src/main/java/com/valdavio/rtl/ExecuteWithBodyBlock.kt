package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * Executes the request and wraps the body decoded by [bodyBlock] in a successful result.
 */
suspend inline fun <reified T> APIMethods.executeWithBodyBlock(client: HttpClient, builder: HttpRequestBuilder): ApiResult<T> {
    val statement = HttpStatement(builder, client).receive<HttpStatement>()
    // Decoding runs before execute releases the response; failures are thrown, never returned as
    // results.
    val apiResponse = statement.execute(bodyBlock<T>())
    return ApiResult.Success(apiResponse)
}
