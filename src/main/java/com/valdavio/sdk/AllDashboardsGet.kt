/*
 * Runs a request the caller has already built on this client, and wraps the decoded array of
 * dashboards in a success result.
 */
package com.valdavio.sdk

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * Get information about all dashboards.
 */
@JvmName("allDashboardsGet")
suspend fun HttpClient.allDashboardsGet(
    builder: HttpRequestBuilder,
): com.valdavio.rtl.ApiResult.Success<Array<com.valdavio.sdk.DashboardBase>> {
    // execute passes the response to allDashboardsGetBlock, and the array that block decodes
    // becomes the wrapped result.
    return HttpStatement(
        builder,
        this,
    )
        .execute(allDashboardsGetBlock)
        .let { com.valdavio.rtl.ApiResult.Success(it) }
}
