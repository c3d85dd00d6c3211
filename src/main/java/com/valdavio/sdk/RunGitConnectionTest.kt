/*
 * Runs the request and decodes the response as a GitConnectionTestResult, which is returned as a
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

internal suspend fun runGitConnectionTest(
    httpClient: HttpClient,
    request: HttpRequestBuilder
): ApiResult<GitConnectionTestResult> {
    // This only prepares the call; execute sends it, and the block decodes the body before the
    // response is released.
    val statement: HttpStatement = httpClient.request<HttpStatement>(request)
    val value = statement.execute { response: HttpResponse -> response.receive<GitConnectionTestResult>() }
    return ApiResult.Success(value)
}
