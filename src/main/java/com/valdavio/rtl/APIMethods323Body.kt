/*
 * Deserializes the response body as T; the reified inline form keeps T known at runtime.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

suspend inline fun <reified T> APIMethods323Body(response: HttpResponse): T {
    return response.receive<T>()
}
