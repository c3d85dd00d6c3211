/*
 * Executes the request, decodes the body with apiMethods220Receive using ObjectTypeReference220's
 * type argument, and wraps it in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend fun apiMethods220(client: HttpClient, builder: HttpRequestBuilder): ApiResult<Any> {
  val response = HttpStatement(builder, client)
  val receivedData = response.execute { apiMethods220Receive(it) }
  return ApiResult.Success(receivedData)
}
