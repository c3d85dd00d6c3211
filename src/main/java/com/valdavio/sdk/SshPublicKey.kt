/*
 * Executes the ssh public key request through the given client and returns the raw response bytes
 * wrapped as a success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.typeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement

/** Runs the ssh public key request and returns the raw response body. */
@Suppress("NOTHING_TO_INLINE")
suspend inline fun sshPublicKey(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult.Success<ByteArray> {
    val statement = HttpStatement(builder, client).receive<HttpStatement>()
    val body = statement.execute { response: HttpResponse ->
        response.call.receive(typeInfo<ByteArray>()) as ByteArray
    }
    // No failure result is built here: network errors or a failed cast throw to the caller
    // instead.
    return ApiResult.Success(body)
}
