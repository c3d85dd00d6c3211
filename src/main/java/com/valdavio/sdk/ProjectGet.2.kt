/*
 * Executes the request in builder on client and returns the body bytes read by project_get_body
 * inside ApiResult.Success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import kotlin.jvm.internal.Ref

public suspend fun project_get(client: Ref.ObjectRef<HttpClient>, builder: Ref.ObjectRef<HttpRequestBuilder>): ApiResult<ByteArray> {
  val response = HttpStatement(builder.element, client.element)
  // Exceptions from execute are not caught, so this only ever returns Success.
  return ApiResult.Success(response.execute(::project_get_body))
}
