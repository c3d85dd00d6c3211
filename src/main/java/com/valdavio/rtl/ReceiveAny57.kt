/*
 * Decodes an HTTP response body as the caller's reified type T.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

public suspend inline fun <reified T> HttpResponse.receiveAny(): T {
    // Reified T keeps the type available for runtime body conversion.
    return receive<T>()
}
