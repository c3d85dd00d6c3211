/*
 * Decodes a response body into reified type T through the response's call.
 */
package com.valdavio.rtl

import io.ktor.client.call.typeInfo
import io.ktor.client.statement.HttpResponse

suspend inline fun <reified T> receiveResponse(it: HttpResponse): T {
    return it.call.receive(typeInfo<T>()) as T
}
