package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * Reified T lets receive deserialize to T; request or decode failures throw rather than return.
 */
suspend inline fun <reified T> apiMethods267(client: HttpClient, builder: HttpRequestBuilder): ApiResult<T> {
    val statement = HttpStatement(builder, client)
    // Runs the request and reads the response body as T
    return ApiResult.Success(statement.execute { response -> response.receive<T>() })
}
