/*
 * Runs a prepared request on the client, returning its body bytes as ApiResult.Success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend fun deleteRoleRequest(client: HttpClient, requestBuilder: HttpRequestBuilder) : ApiResult<ByteArray> {
    val request = HttpStatement(requestBuilder, client).receive<HttpStatement>()
    // Bytes are read inside execute, while the response remains open.
    val response = request.execute { it.receiveDeleteRoleBytes() }
    return ApiResult.Success(response)
}
