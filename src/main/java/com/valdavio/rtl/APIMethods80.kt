/*
 * Builds an HttpStatement from the builder, executes it and returns the body decoded as T inside a
 * success result.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> APIMethods80(client: HttpClient, builder: HttpRequestBuilder): ApiResult<T> {
    val stmt = client.request<HttpStatement>(builder)
    // Decoding must happen within this block, since the response is released once execute
    // finishes; failures propagate as exceptions.
    val data = stmt.execute { response: HttpResponse ->
        response.call.receive<T>()
    }
    return ApiResult.Success(data)
}
