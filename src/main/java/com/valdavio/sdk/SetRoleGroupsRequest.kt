/*
 * Runs the request described by the caller's builder on the given client and returns the response
 * body as a success result.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement

suspend fun setRoleGroupsRequest(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<ByteArray> {
    // Nothing is sent until execute runs; its block reads the body before the response is
    // released, and any thrown error escapes uncaught.
    val statement = client.request<HttpStatement>(builder)
    // The body is returned as raw bytes
    return ApiResult.Success(statement.execute { response: HttpResponse -> response.receive<ByteArray>() })
}
