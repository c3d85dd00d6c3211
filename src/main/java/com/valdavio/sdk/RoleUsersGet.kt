/*
 * Sends the request and decodes the body as an array of User, wrapped in a success result.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement

internal suspend fun roleUsersGet(
    httpClient: HttpClient,
    request: HttpRequestBuilder
): ApiResult<Array<User>> {
    val statement: HttpStatement = httpClient.request<HttpStatement>(request)
    // Decoding runs inside execute, before the response is released; any failure throws rather
    // than returning another result.
    val value = statement.execute { response: HttpResponse -> response.receive<Array<User>>() }
    return ApiResult.Success(value)
}
