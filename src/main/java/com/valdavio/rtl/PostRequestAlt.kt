/*
 * Same steps as postRequest: the statement is built from builder and client, postRequestAltBody
 * reads the body during execute, and the result is wrapped as Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend fun postRequestAlt(
  client: HttpClient,
  builder: HttpRequestBuilder,
): ApiResult<Any?> {
  val statement = HttpStatement(builder, client)
  val result = statement.execute(
    block = ::postRequestAltBody,
  )
  return ApiResult.Success(data = result)
}
