/*
 * Reads a response body through the client's conversion, asking for type Any.
 */
package com.valdavio.rtl

import io.ktor.client.call.typeInfo
import io.ktor.client.statement.HttpResponse

suspend fun receiveAnyBody302(
    response: HttpResponse
): Any? {
    return response.call.receive(
        typeInfo<Any>()
    )
}
