/*
 * Reads a response body as T through its call, with T reified so its type survives at runtime.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

suspend inline fun <reified T> HttpResponse.receiveBodyC(): T {
  return this.call.receive<T>()
  }
