/*
 * Runs a prepared request on the client and returns the dashboard elements array, always wrapped
 * as a success result.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

public suspend fun dashboardElementsGet(client: HttpClient, builder: HttpRequestBuilder):
    ApiResult<Array<DashboardElement>> = ApiResult.Success(
    HttpStatement(builder, client).execute {
        // Decoding happens inside execute, while the response body is still open.
        receiveDashboardElements(it)
    }
)
