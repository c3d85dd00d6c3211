/*
 * Sends the request held in a shared builder through a shared Ktor client, then returns the
 * decoded body as a successful ApiResult.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement
import kotlin.jvm.internal.Ref

class APIMethods787(
  private val client: Ref.ObjectRef<HttpClient>,
  private val builder: Ref.ObjectRef<HttpRequestBuilder>
) {
  suspend operator fun invoke(scope: Any?): ApiResult<Any?> {
    // Requesting an HttpStatement only prepares the call; the network exchange runs in execute
    // below.
    val statement = client.element.request<HttpStatement>(builder.element)
    // The body is read inside execute so the response is released afterwards
    val resp = statement.execute { response -> response.receive<Any?>() }
    // Any exception from execute or receive propagates, so only the success case is wrapped.
    return ApiResult.Success(resp)
  }
}
