/*
 * Sends the caller's prepared request and decodes the response body into an array of Alert.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

public suspend fun searchAlertsGet(client: HttpClient, builder: HttpRequestBuilder): ApiResult<Array<Alert>> {
  // The body is read inside execute, before the streamed response is released.
  return ApiResult.Success(client.request<HttpStatement>(builder).execute { it.receive<Array<Alert>>() })
}
