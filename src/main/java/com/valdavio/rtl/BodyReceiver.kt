/*
 * Returns a suspending lambda that decodes a response body as the reified type T.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

inline fun <reified T> bodyReceiver(): suspend (HttpResponse) -> T {
    return { response: HttpResponse ->
        response.receive<T>()
    }
}
