/*
 * Reads a response body as T, using T's reified type information.
 */
package com.valdavio.rtl

import io.ktor.client.call.typeInfo
import io.ktor.client.statement.HttpResponse

 suspend inline fun <reified T> ReceiveBody(response: HttpResponse): T {
    return response.call.receive(typeInfo<T>()) as T
}
