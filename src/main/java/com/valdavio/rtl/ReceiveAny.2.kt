/*
 * Decodes an already received response body into the reified type T.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

suspend inline fun <reified T> receiveAny(response: HttpResponse): T {
    return response.call.receive<T>()
}
