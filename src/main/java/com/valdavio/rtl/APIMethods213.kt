/*
 * Sends the built request through client and wraps the body, decoded as T, in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> apiMethods213(client: HttpClient, builder: HttpRequestBuilder): ApiResult<T> {
    val statement = HttpStatement(builder, client).receive<HttpStatement>()
    // T is decoded inside the execute block, before the response is released.
    val result = statement.execute { it.receive<T>() }
    return ApiResult.Success(result)
}
