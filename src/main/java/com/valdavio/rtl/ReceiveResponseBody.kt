package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

/** Reads the body of [response] as [T]. */
suspend inline fun <reified T> receiveResponseBody(response: HttpResponse): T =
    response.receive<T>()
