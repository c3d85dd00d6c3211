/*
 * Converts the response body to T, with the inline reified parameter naming the type.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

suspend inline fun <reified T> ExecuteBlock692(response: HttpResponse): T = response.call.receive()
