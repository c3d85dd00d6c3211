/*
 * Suspends while reading the response body and converting it to the reified type T.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

suspend inline fun <reified T> ExecuteBlock691(response: HttpResponse): T = response.call.receive()
