/*
 * Executes the prepared request on the client, lets postRequestAltBody decode the body inside
 * execute, and returns it as Success; exceptions propagate.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend fun postRequest(
  client: HttpClient,
  builder: HttpRequestBuilder,
): ApiResult<Any?> {
  val statement = HttpStatement(builder, client)
  val result = statement.execute(
    block = ::postRequestAltBody,
  )
  return ApiResult.Success(data = result)
}
