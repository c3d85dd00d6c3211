/*
 * Decodes the body of an already received response as T, sending no request.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

suspend inline fun <reified T> apiMethods214_2(response: HttpResponse): T = response.receive()
