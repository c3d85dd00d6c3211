/*
 * Sends the caller-built request through the given client and wraps the whole response body in a
 * success result.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement

suspend fun setRoleUsersRequest(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<ByteArray> {
    // Requesting an HttpStatement defers the call to execute, whose block must read the body
    // before the response is freed; exceptions are not caught here.
    val statement = client.request<HttpStatement>(builder)
    // The body is returned as raw bytes
    return ApiResult.Success(statement.execute { response: HttpResponse -> response.receive<ByteArray>() })
}
