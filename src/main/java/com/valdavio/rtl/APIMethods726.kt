package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement
import kotlinx.coroutines.runBlocking

/**
 * Sends [builder] with [client], reads the response body as [T] and wraps it in [ApiResult.Success].
 */
inline fun <reified T> APIMethods726(
        client: HttpClient,
        builder: HttpRequestBuilder
) = runBlocking {
    // The body is read inside execute because the response is released once that block returns;
    // request and decoding errors propagate uncaught.
    ApiResult.Success(client.request<HttpStatement>(builder).execute { response -> response.receive<T>() })
}
