/*
 * Handler that postRequest and postRequestAlt pass to execute; reads the response body as Any.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

suspend fun postRequestAltBody(response: HttpResponse): Any {
  return response.call.receive<Any>()
}
