/*
 * Deserializes a response body into the reified type T using Ktor's type info.
 */
package com.valdavio.rtl

import io.ktor.client.call.typeInfo
import io.ktor.client.statement.HttpResponse

suspend inline fun <reified T> getReceive(response: HttpResponse): T {
    return response.call.receive(typeInfo<T>()) as T
}
