/*
 * Decodes the body of an already received Ktor response into the reified type T.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

suspend inline fun <reified T> APIMethods81Block(response: HttpResponse): T {
    return response.call
        .receive<T>()
}
