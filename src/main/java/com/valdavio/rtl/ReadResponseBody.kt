/*
 * Reads an HTTP response's body converted to the reified type T.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

suspend inline fun <reified T> readResponseBody(response: HttpResponse) : T {
    return response.call.receive<T>()

}
