/*
 * Executes the caller-built request on this client and returns the decoded DashboardElement array
 * as ApiResult.Success; exceptions from the call propagate uncaught.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend fun HttpClient.searchDashboardElements(builder: HttpRequestBuilder): ApiResult<Array<DashboardElement>> {
    val statement = HttpStatement(builder, this)
    // The declared array type tells receive() what to decode the body into.
    val elements: Array<DashboardElement> = statement.execute { it.receive() }
    return ApiResult.Success(elements)
}
