/*
 * Executes the prepared request on the client and returns the entire response body as raw bytes
 * inside ApiResult.Success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement

/**
 * ### Get User Credentials Embed.
 */
internal suspend fun userCredentialsEmbedGet(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<ByteArray> {
    val statement = HttpStatement(builder, client)
    // The body is received within the execute block so it can still be read; since only Success is
    // returned, callers see failures as exceptions.
    val result = statement.execute { response: HttpResponse -> response.call.receive<ByteArray>() }
    return ApiResult.Success(result)
}
