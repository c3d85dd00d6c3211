/*
 * Converts a response body to type T; receiveResult calls this inside execute.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

suspend inline fun <reified T> receiveResponseBody(response: HttpResponse) :  T {
    return response.call.receive<T>()
}
