/*
 * Reads a response body as T; being reified, T stays known at runtime for conversion.
 */
package com.valdavio.rtl

import io.ktor.client.statement.HttpResponse
import io.ktor.client.call.receive

suspend inline fun <reified T> receiveBody566(response: HttpResponse): T {
    return response.call.receive<T>()
}
