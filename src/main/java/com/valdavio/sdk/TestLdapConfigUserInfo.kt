/*
 * Sends a prepared request and returns its response body as bytes.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * The body is read inside execute, before the response is released, and only Success is ever
 * returned.
 */
suspend fun testLdapConfigUserInfo(
    client: HttpClient,
    requestBuilder: HttpRequestBuilder,
): ApiResult<ByteArray> = ApiResult.Success(HttpStatement(requestBuilder, client).execute { it.call.receive() })
