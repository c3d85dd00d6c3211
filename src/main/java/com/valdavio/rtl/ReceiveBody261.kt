/*
 * Reads a response body as T, exactly as receiveBody260 does.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

suspend inline fun <reified T> receiveBody261(response: HttpResponse) : T {
    val result: T = response.receive()
    return result
}
