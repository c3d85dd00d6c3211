/*
 * Reads an HTTP response body and converts it to reified type T.
 */
package com.valdavio.rtl

import io.ktor.client.call.typeInfo
import io.ktor.client.statement.HttpResponse

suspend inline fun <reified T> receiveBody(it: HttpResponse): T {
    return it.call.receive(typeInfo<T>()) as T
}
