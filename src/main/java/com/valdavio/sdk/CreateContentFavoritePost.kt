/*
 * Executes a caller-built request on the given client and returns the response body bytes as a
 * success result.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * Sends the create_content_favorite request and reads the response body as bytes.
 */
suspend fun createContentFavoritePost(
        client: HttpClient,
        builder: HttpRequestBuilder
): ApiResult<ByteArray> {
    val statement = HttpStatement(builder, client)
    // Bytes are read inside the block, since the response is released once the block returns.
    val response = statement.execute { response ->
        response.call.receive<ByteArray>()
    }
    return ApiResult.Success(response)
}
