/*
 * Sends the built request and wraps its body in a success result, using receiveResponse inside
 * execute while the response is still open.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> HttpClient.executeStatement(builder: HttpRequestBuilder): ApiResult.Success<T> {
    val statement = request<HttpStatement>(builder)
    val response: T = statement.execute { receiveResponse<T>(it) }
    return ApiResult.Success(response)
}
