/*
 * Sends a prepared Ktor request and decodes the response body into T, wrapped as a success result.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> APIMethods8(client: HttpClient, builder: HttpRequestBuilder): ApiResult<T> {
    val stmt = client.request<HttpStatement>(builder)
    // The body is read inside execute because the response is released once the block returns;
    // request or decoding errors propagate uncaught.
    val data = stmt.execute { response: HttpResponse ->
        response.call.receive<T>()
    }
    return ApiResult.Success(data)
}
