package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

// Prepares the request as a statement, then executes it and reads the body as T.
suspend inline fun <reified T> APIMethods322(client: HttpClient, builder: HttpRequestBuilder): ApiResult<T> {
    val statement = client.request<HttpStatement>(builder)
    // The body must be read inside execute, because the response is released once the block
    // returns.
    val response = statement.execute { response -> response.receive<T>() }
    return ApiResult.Success(data = response)
}
