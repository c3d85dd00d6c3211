package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

// Prepares the request as a statement, then executes it and reads the body as T.
suspend inline fun <reified T> APIMethods323(client: HttpClient, builder: HttpRequestBuilder): ApiResult<T> {
    val statement = client.request<HttpStatement>(builder)
    // The body is read inside the block because execute releases the response after it returns.
    val response = statement.execute { response -> APIMethods323Body<T>(response) }
    return ApiResult.Success(data = response)
}
