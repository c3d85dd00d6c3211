/*
 * Runs a prepared request on the client and wraps the decoded aggregate-table LookML body in a
 * success result; exceptions propagate uncaught.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

public suspend fun dashboardAggregateTableLookmlGet(client: HttpClient, builder: HttpRequestBuilder):
    ApiResult<DashboardAggregateTableLookml> = ApiResult.Success(
    HttpStatement(builder, client).execute {
        // Decoding happens inside execute, while the response body is still open.
        receiveDashboardAggregateTableLookml(it)
    }
)
