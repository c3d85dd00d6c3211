/*
 * Runs the request set up in the caller's builder on the given client and returns the response
 * body, read as bytes, wrapped in a success result.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

internal suspend fun updateRepositoryCredentialPut(client: HttpClient, builder: HttpRequestBuilder): ApiResult<ByteArray> {
    val call: HttpStatement = HttpStatement(builder, client)
    // The body is read inside the execute block because the response is released once that block
    // returns.
    val bodyBytes = call.execute { response -> response.call.receive<ByteArray>() }
    return ApiResult.Success(bodyBytes)
}
