/*
 * Builds a suspend function that reads an HTTP response body as type T.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

suspend inline fun <reified T> apiMethods269Block(): suspend (response: HttpResponse) -> T {
    // Because T is reified, the returned lambda keeps the concrete type at each call site.
    val result: suspend (HttpResponse) -> T = { response: HttpResponse ->
        response.receive<T>()
    }
    return result
}
