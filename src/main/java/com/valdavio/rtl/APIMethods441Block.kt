/*
 * Decodes the body of an HttpResponse the caller already holds into the reified type T.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

internal class APIMethods441Block {
  suspend inline operator fun <reified T: Any?> invoke(it: HttpResponse): T {
    return it.call.receive<T>()
  }
}
