/*
 * Performs the request described by builder and wraps the decoded body in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> execute421(
  client: HttpClient,
  builder: HttpRequestBuilder
): ApiResult<T> {
  val statement = HttpStatement(builder, client)
  // Only Success is built here, so errors from sending or decoding propagate to the caller.
  return ApiResult.Success(statement.execute { it.call.receive<T>() })
}
