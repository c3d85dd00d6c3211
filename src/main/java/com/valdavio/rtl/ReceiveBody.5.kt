/*
 * Decodes the body of a Ktor HTTP response into the caller's type T.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

/**
 * Inline and reified, so the type of T reaches call.receive when the program runs.
 */
suspend inline fun <reified T> HttpResponse.receiveBody(): T =
    call.receive()
