/*
 * Sends a prepared request through the given client and hands back the full response body as raw
 * bytes.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * The body is read inside the execute block, so it is fully loaded before the response is
 * released; thrown errors propagate uncaught.
 */
suspend fun updateSshServer(client: HttpClient, builder: HttpRequestBuilder): ApiResult<ByteArray> =
        ApiResult.Success(
                HttpStatement(builder, client).execute { response ->
                    response.call.receive<ByteArray>()
                }
        )
