/*
 * Sends the prepared request through this client and wraps the body, decoded as a Dashboard array,
 * in ApiResult.Success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend fun HttpClient.searchDashboards(builder: HttpRequestBuilder): ApiResult<Array<Dashboard>> {
    val statement = HttpStatement(builder, this)
    // Decoding finishes inside execute, before the response is released.
    val dashboards: Array<Dashboard> = statement.execute { it.receive() }
    return ApiResult.Success(dashboards)
}
