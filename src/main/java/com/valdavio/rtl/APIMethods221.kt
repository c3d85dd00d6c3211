/*
 * Runs the held request on the held client and wraps the decoded response body in
 * ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.typeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import kotlin.jvm.internal.Ref

class APIMethods221(
  private val client: Ref.ObjectRef<HttpClient>,
  private val builder: Ref.ObjectRef<HttpRequestBuilder>,
) {
  suspend operator fun invoke(): ApiResult<Any?> {
    // Both holders are read on every call, so a client or builder reassigned between calls is
    // used.
    val statement = HttpStatement(builder.element, client.element)
    return ApiResult.Success(statement.execute { response -> response.call.receive(typeInfo<Any?>()) })
  }
}
