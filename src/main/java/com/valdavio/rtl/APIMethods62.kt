/*
 * Sends the built request as a prepared statement, passes the response to an APIMethods62Response
 * handler, and wraps the handler's result.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

suspend fun apiMethods62(
  client: HttpClient,
  builder: HttpRequestBuilder
): ApiResult.Success<Any?> {
  val result = client.request<HttpStatement>(builder).execute(
    block = APIMethods62Response()
  )
  // Only the success variant is ever returned, so any request or handler failure surfaces as a
  // thrown exception.
  return ApiResult.Success(result)
}
