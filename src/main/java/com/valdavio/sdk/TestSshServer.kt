/*
 * Executes the built request on the client and wraps the raw response bytes in ApiResult.Success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * Errors thrown during the call propagate, and no failure result is built.
 */
suspend fun testSshServer(
    client: HttpClient,
    requestBuilder: HttpRequestBuilder,
): ApiResult<ByteArray> = ApiResult.Success(HttpStatement(requestBuilder, client).execute { it.call.receive() })
