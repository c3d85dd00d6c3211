/*
 * Executes the request and wraps APIMethods363Block's result in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend fun apiMethods22(client: HttpClient, builder: HttpRequestBuilder): ApiResult<Any> {
  val response = HttpStatement(builder, client)
  // Read inside the block, since execute releases the response afterwards.
  val receivedData = response.execute { APIMethods363Block(it) }
  return ApiResult.Success(receivedData)
}
