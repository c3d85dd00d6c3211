/*
 * Sends a prepared request through a Ktor client and returns its response body, decoded as a
 * DashboardElement, wrapped in ApiResult.Success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

suspend fun dashboardElementGet(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult.Success<DashboardElement> {
    val result = ApiResult.Success(
        client.request<HttpStatement>(builder)
            .execute { it.receive<DashboardElement>() }
    )
    return result
}
