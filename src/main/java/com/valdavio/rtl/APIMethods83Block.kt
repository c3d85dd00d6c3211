/*
 * Decodes the body of an already received response into reified T and returns it.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

private suspend inline fun <reified T> APIMethods83Block(response: HttpResponse): T {
  val result = response.receive<T>()
  return result
}
