/*
 * Sends a built request once and wraps its body, received as Any, in a success result.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.typeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend fun requestStatement300(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<Any?> {
    // Reads the body inside execute, before the response is released.
    val response = HttpStatement(builder, client).execute(
        block = { it.call.receive(typeInfo<Any>()) }
    )
    return ApiResult.Success(
        response
    )
}
