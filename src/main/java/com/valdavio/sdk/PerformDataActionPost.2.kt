/*
 * Sends the built request through the client and wraps the whole response body, as bytes, in
 * ApiResult.Success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import kotlin.jvm.internal.Ref

public suspend fun perform_data_action_post(client: Ref.ObjectRef<HttpClient>, builder: Ref.ObjectRef<HttpRequestBuilder>): ApiResult<ByteArray> {
  val response = HttpStatement(builder.element, client.element)
  // The body is read inside execute, before Ktor releases the response.
  return ApiResult.Success(response.execute(::perform_data_action_post_body))
}
