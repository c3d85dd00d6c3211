package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

// Runs the request and wraps the received body in a successful result.
suspend inline fun <reified T> apiMethods533(client: HttpClient, builder: HttpRequestBuilder): ApiResult<T> {
    val statement = HttpStatement(builder, client)
    // Read the body inside execute, since the response is released once the block returns. Errors
    // propagate uncaught.
    return ApiResult.Success(statement.execute { response -> response.call.receive<T>() })
}
