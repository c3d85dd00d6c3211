/*
 * Sends the caller's prepared request and decodes the response body into an array of Board.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

public suspend fun searchBoardsGet(client: HttpClient, builder: HttpRequestBuilder): ApiResult<Array<Board>> {
  // The status is not checked here, and any decode failure is thrown rather than returned.
  return ApiResult.Success(client.request<HttpStatement>(builder).execute { it.receive<Array<Board>>() })
}
