/*
 * Converts a response body into the reified type T through the call's receive.
 */
package com.valdavio.rtl

import io.ktor.client.call.typeInfo
import io.ktor.client.statement.HttpResponse

suspend inline fun <reified T> headReceive(response: HttpResponse): T {
    return response.call.receive(typeInfo<T>()) as T
}
