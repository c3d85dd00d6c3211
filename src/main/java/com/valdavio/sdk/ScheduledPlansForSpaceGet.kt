/*
 * Sends the caller's prepared request and decodes the response body as an array of ScheduledPlan.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

public suspend fun scheduledPlansForSpaceGet(client: HttpClient, builder: HttpRequestBuilder): ApiResult<Array<ScheduledPlan>> {
  // Only Success is built here, so send or decode failures propagate as exceptions.
  return ApiResult.Success(client.request<HttpStatement>(builder).execute { it.receive<Array<ScheduledPlan>>() })
}
