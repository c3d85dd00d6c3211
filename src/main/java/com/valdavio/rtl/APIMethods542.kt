/*
 * Decodes this response's body as reified type T via its call.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

public suspend inline fun <reified T> HttpResponse.receiveBody(): T {
    val body: T = call.receive<T>()
    return body
}
