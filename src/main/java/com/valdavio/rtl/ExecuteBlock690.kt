/*
 * Receives the HTTP response body as T; reified T supplies the runtime target type.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

suspend inline fun <reified T> ExecuteBlock690(response: HttpResponse): T = response.call.receive()
