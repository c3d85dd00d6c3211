/*
 * Decodes an existing response's body as T, using the reified type at runtime.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

suspend inline fun <reified T> responseBody209(
    response: HttpResponse
): T = response.receive<T>()
