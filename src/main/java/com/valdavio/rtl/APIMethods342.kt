/*
 * Decodes an HTTP response body into the type T.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

/**
 * The function must be inline so that T stays reified for receive.
 */
suspend inline fun <reified T> receiveBody342(response: HttpResponse): T = response.receive()
