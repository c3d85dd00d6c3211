/*
 * Decodes an already received response's body as Any through its call.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

suspend fun HttpResponse.apiMethods285(): Any {
    return call.receive<Any>()
}
