/*
 * Identical to receiveTypedBlock: decodes the response body into reified T.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

suspend inline fun <reified T> receiveTypedBlockAlt(response: HttpResponse): T {
    return response.call.receive()
}
