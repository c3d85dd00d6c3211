package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

// Executes the request and wraps the received body in a successful result.
suspend inline fun <reified T> HttpClient.receiveResult(builder: HttpRequestBuilder): ApiResult<T> {
    
    val statement = HttpStatement(builder, this)
    
    // The body is received inside execute's block, before the response is released. Errors throw
    // rather than becoming results.
    return ApiResult.Success(statement.execute { receiveResponseBody<T>(it) })
}
