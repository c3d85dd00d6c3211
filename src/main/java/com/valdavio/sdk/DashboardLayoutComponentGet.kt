/*
 * Runs the caller's prepared request on the given client and returns the response body, read as
 * DashboardLayoutComponent, inside ApiResult.Success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * Nothing here catches errors, so a failed call throws instead of returning a result.
 */
suspend fun dashboardLayoutComponentGet(
  client: HttpClient,
  request: HttpRequestBuilder
) =
  ApiResult.Success(
    buildDashboardLayoutComponentGetStatement(client, request).execute { response -> response.receive<DashboardLayoutComponent>() }
  )

private suspend fun buildDashboardLayoutComponentGetStatement(
  client: HttpClient,
  request: HttpRequestBuilder
) = HttpStatement(request, client).receive<HttpStatement>()
