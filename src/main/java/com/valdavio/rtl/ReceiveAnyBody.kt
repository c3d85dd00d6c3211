package com.valdavio.rtl

import io.ktor.client.call.typeInfo
import io.ktor.client.statement.HttpResponse

/**
 * Receives the body of [response] as [T] through the client's response pipeline.
 *
 * @return the received body
 */
suspend inline fun <reified T> receiveAnyBody(response: HttpResponse): T =
    response.call.receive(typeInfo<T>()) as T
