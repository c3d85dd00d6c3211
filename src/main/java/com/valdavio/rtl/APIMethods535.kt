/*
 * Deserializes a response body into the reified type T through Ktor's receive.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

suspend inline fun <reified T> responseBody535(response: HttpResponse): T {
    return response.call.receive<T>()
}
