/*
 * Reads the response body as Any, the same logic as postRequestAltBody.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

suspend fun putRequestBody(response: HttpResponse): Any {
  return response.call.receive<Any>()
}
