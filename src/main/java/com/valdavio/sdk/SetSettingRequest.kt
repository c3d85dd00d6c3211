/*
 * Executes the request set up in the builder on the given client, returning the response body
 * bytes as a success result.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement

suspend fun setSettingRequest(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<ByteArray> {
    // The call happens inside execute, so the body is read there while the response is still open;
    // no exception is caught.
    val statement = client.request<HttpStatement>(builder)
    // The body is returned as raw bytes
    return ApiResult.Success(statement.execute { response: HttpResponse -> response.receive<ByteArray>() })
}
