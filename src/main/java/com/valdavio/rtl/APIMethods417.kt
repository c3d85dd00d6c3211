/*
 * Runs the request described by builder and hands back its body, decoded as T, as a successful
 * ApiResult.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

/**
 * The function is inline with a reified T so that receive keeps the runtime type it needs to
 * choose a decoder.
 */
suspend inline fun <reified T> HttpClient.apiMethods417(builder: HttpRequestBuilder): ApiResult<T> {
    val statement = request<HttpStatement>(builder)
    return ApiResult.Success(statement.execute { response -> response.receive<T>() })
}
