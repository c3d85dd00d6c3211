/*
 * Reads a response body as T; the reified T supplies the type.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

internal suspend inline fun <reified T> receiveBody(response: HttpResponse): T {
    return response.receive()
}
