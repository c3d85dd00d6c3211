/*
 * Sends the request described by builder through client and wraps the response body, read as T, in
 * ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> APIMethods119(client: HttpClient, builder: HttpRequestBuilder): ApiResult<T> {
    val statement = HttpStatement(builder, client).receive<HttpStatement>()

    // Any exception from execute or receive propagates, because only a success result is built
    // here.
    return ApiResult.Success(statement.execute { it.call.receive<T>() })
}
