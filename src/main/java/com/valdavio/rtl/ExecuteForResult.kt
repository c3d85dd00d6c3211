package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

// Executes the request and wraps the decoded response body in a successful result
suspend inline fun <reified T> APIMethods.executeForResult(client: HttpClient, builder: HttpRequestBuilder): ApiResult<T> {
    val statement = HttpStatement(builder, client).receive<HttpStatement>()
    // Decoding happens inside the block because the response is released once execute returns.
    val apiResponse = statement.execute { response -> response.receive<T>() }
    // Errors from execute or decoding are thrown rather than wrapped.
    return ApiResult.Success(apiResponse)
}
