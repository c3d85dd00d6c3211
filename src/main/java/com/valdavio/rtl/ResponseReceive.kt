/*
 * Reads the body of an HttpResponse as reified type T by passing T's runtime type info to the
 * call's receive.
 */
package com.valdavio.rtl

import io.ktor.client.call.typeInfo
import io.ktor.client.statement.HttpResponse

suspend inline fun <reified T> responseReceive(response: HttpResponse): T {
    val call = response.call
    val typeInfo = typeInfo<T>()
    return call.receive(typeInfo) as T
}
