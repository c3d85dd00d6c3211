/*
 * Runs the caller's prepared request on the given client and returns the response body, read as
 * DashboardLayout, inside ApiResult.Success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * No error is caught here, so a failed call throws rather than returning a result.
 */
suspend fun dashboardLayoutGet(
  client: HttpClient,
  request: HttpRequestBuilder
) =
  ApiResult.Success(
    buildDashboardLayoutGetStatement(client, request).execute { response -> response.receive<DashboardLayout>() }
  )

private suspend fun buildDashboardLayoutGetStatement(
  client: HttpClient,
  request: HttpRequestBuilder
) = HttpStatement(request, client).receive<HttpStatement>()
