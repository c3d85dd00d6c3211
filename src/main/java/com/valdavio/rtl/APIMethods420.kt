/*
 * Executes the built request through the client and returns the body, decoded as T, as a success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * Reified T gives receive the runtime type to decode the body into.
 */
suspend inline fun <reified T> execute420(
  client: HttpClient,
  builder: HttpRequestBuilder
): ApiResult<T> {
  val statement = HttpStatement(builder, client)
  return ApiResult.Success(statement.execute { it.call.receive<T>() })
}
