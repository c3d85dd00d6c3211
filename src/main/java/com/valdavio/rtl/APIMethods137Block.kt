/*
 * Decodes a response body as Any? through the call's receive, with the type built by reified
 * typeInfo.
 */
package com.valdavio.rtl

import io.ktor.client.call.typeInfo
import io.ktor.client.statement.HttpResponse

internal class APIMethods137Block :
  suspend (HttpResponse) -> Any? {
  override suspend fun invoke(response: HttpResponse): Any? {
    return response.call.receive(typeInfo<Any?>())
  }
}
