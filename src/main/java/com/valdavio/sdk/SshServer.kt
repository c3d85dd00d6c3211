/*
 * Executes the ssh server request with the given builder and client, reading the whole response
 * into a byte array.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.typeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement

/** Runs the ssh server request and returns the raw response body. */
@Suppress("NOTHING_TO_INLINE")
suspend inline fun sshServer(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult.Success<ByteArray> {
    val statement = HttpStatement(builder, client).receive<HttpStatement>()
    // The cast to ByteArray throws if the received body has another type, and the response is
    // released after this block.
    val body = statement.execute { response: HttpResponse ->
        response.call.receive(typeInfo<ByteArray>()) as ByteArray
    }
    return ApiResult.Success(body)
}
