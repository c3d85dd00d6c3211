/*
 * Runs an HTTP request from the held client and builder, decodes the response body as T, and
 * returns it wrapped in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

internal class APIMethods44(
  val client: HttpClient,
  val builder: HttpRequestBuilder,
) {
  /**
   * Inline with reified T so receive<T> knows T at runtime.
   */
  suspend inline operator fun <reified T: Any?> invoke(): ApiResult.Success<T> {
    val statement = HttpStatement(builder, client).receive<HttpStatement>();
    val result = statement.execute {
      it.call.receive<T>()
    }
    return ApiResult.Success(result)
  }
}
