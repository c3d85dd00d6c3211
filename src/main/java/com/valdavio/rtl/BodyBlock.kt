/*
 * Builds a suspending function that decodes a response body as the reified type T.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

inline fun <reified T> bodyBlock(): suspend (HttpResponse) -> T = { response ->
    response.receive<T>()
}
