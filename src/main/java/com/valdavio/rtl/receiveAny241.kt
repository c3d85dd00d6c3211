/*
 * Returns a suspend receiver lambda that decodes an HttpResponse body as the call site's reified
 * T.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

inline fun <reified T> receiveAny241(): suspend HttpResponse.() -> T {
    return {
        val r = call.receive<T>()
        r
    }
}
