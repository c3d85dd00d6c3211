/*
 * Sends the built request and returns the response body, read as raw bytes, wrapped in a
 * successful ApiResult.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement

public suspend fun HttpClient.userAttributeGetStatement(
        builder: HttpRequestBuilder
    ): ApiResult<ByteArray> {
        val httpStatement: HttpStatement = HttpStatement(builder, this).receive()
        // The block reads the body inside execute; any exception propagates, since only Success is
        // built here.
        return ApiResult.Success(httpStatement.execute(HttpResponse::userAttributeGetBytesBlock))
    }
