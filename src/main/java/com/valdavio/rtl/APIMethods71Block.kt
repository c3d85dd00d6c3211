/*
 * Decodes an already obtained Ktor response body into reified type T.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

suspend inline fun <reified T> APIMethods71Block(response: HttpResponse): T {
  return response.call.receive<T>()
}
