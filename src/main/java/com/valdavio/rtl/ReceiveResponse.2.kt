/*
 * Decodes the body of an HttpResponse the caller already holds into type T.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

inline suspend fun <reified T> receiveResponse(response: HttpResponse): T {
    return response.receive<T>()
}
