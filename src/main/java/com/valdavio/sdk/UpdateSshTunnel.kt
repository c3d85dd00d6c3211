/*
 * Runs the caller-built request on the supplied client and returns the response body as a byte
 * array.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * Nothing is caught here, so network or decoding failures reach the caller as exceptions instead
 * of being wrapped in ApiResult.
 */
suspend fun updateSshTunnel(client: HttpClient, builder: HttpRequestBuilder): ApiResult<ByteArray> =
        ApiResult.Success(
                HttpStatement(builder, client).execute { response ->
                    response.call.receive<ByteArray>()
                }
        )
