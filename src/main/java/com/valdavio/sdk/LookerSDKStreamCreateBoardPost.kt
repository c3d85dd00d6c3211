/*
 * Builds an HttpStatement from the given builder and client, runs it, and wraps the response body,
 * read fully into a ByteArray, in success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend fun createBoardPostStream(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<ByteArray> {
    val statement = HttpStatement(builder, client)
    // The body is read inside the execute block while the response is still open; any failure
    // propagates as an exception.
    return ApiResult.Success(statement.execute { it.createBoardPostBytes() })
}
