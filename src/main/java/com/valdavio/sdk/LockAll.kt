package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/** Sends the request and reads the whole response body as bytes. */
private suspend fun lockAll(
    client: HttpClient,
    request: HttpRequestBuilder
): ApiResult<ByteArray> {
    val statement = HttpStatement(builder = request, client = client)
    // The body must be read inside execute, because the response is released once this block
    // returns.
    val byteArray = statement.execute { it.receive<ByteArray>() }

    return ApiResult.Success(byteArray)
}
