/*
 * Executes the request in builder on client, reads the body through permission_set_get_body, and
 * returns the bytes as ApiResult.Success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import kotlin.jvm.internal.Ref

public suspend fun permission_set_get(client: Ref.ObjectRef<HttpClient>, builder: Ref.ObjectRef<HttpRequestBuilder>): ApiResult<ByteArray> {
  // Each holder's contents are read once, here.
  val response = HttpStatement(builder.element, client.element)
  return ApiResult.Success(response.execute(::permission_set_get_body))
}
