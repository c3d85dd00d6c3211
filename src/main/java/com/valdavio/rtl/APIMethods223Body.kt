/*
 * Decodes an already received response's body as Any? through its client call.
 */
package com.valdavio.rtl

import io.ktor.client.call.typeInfo
import io.ktor.client.statement.HttpResponse

class APIMethods223Body {
  suspend operator fun invoke(response: HttpResponse): Any? {
    return response.call.receive(typeInfo<Any?>())
  }
}
