/*
 * Sends a prepared Ktor request and wraps its body, decoded as T, in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> execute42(
  client: HttpClient,
  builder: HttpRequestBuilder
): ApiResult<T> {
  val statement = HttpStatement(builder, client)
  // Calling receive inside execute's block reads the body before Ktor releases the response.
  return ApiResult.Success(statement.execute { it.call.receive<T>() })
}
