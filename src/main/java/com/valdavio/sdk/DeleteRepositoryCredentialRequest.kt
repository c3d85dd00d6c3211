/*
 * Runs a prepared request on the client, returning its body bytes as ApiResult.Success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend fun deleteRepositoryCredentialRequest(client: HttpClient, requestBuilder: HttpRequestBuilder) : ApiResult<ByteArray> {
    val request = HttpStatement(requestBuilder, client).receive<HttpStatement>()
    // Exceptions from executing or reading propagate; nothing here builds a failure.
    val response = request.execute { it.receiveDeleteRepositoryCredentialBytes() }
    return ApiResult.Success(response)
}
