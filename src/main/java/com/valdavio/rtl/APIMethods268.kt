package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> apiMethods268(client: HttpClient, builder: HttpRequestBuilder): ApiResult<T> {
    // The body is read inside execute, since the response is released once the block returns.
    val statement = HttpStatement(builder, client)
    // Runs the request and reads the response body as T
    return ApiResult.Success(statement.execute { response -> response.receive<T>() })
}
