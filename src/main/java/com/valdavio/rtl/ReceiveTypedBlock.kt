/*
 * Decodes a response body into reified type T through its call.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

suspend inline fun <reified T> receiveTypedBlock(response: HttpResponse): T {
    return response.call.receive()
}
