/*
 * Reads a response body as T, with inline reified keeping T available to receive.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

suspend inline fun <reified T> receiveBody260(response: HttpResponse) : T {
    val result: T = response.receive()
    return result
}
