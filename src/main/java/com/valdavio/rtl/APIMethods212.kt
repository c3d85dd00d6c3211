package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

// Reads the body as T while the response is still open.
suspend inline fun <reified T> apiMethods212(client: HttpClient, builder: HttpRequestBuilder): ApiResult<T> {
    val statement = HttpStatement(builder, client).receive<HttpStatement>()
    // The body must be read inside this block, since execute releases the response once it
    // returns.
    val result = statement.execute { it.receive<T>() }
    return ApiResult.Success(result)
}
