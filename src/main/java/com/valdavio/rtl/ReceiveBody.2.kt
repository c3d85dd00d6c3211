/*
 * Decodes a response body as T; @PublishedApi lets public inline functions call this internal
 * helper.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

@PublishedApi
internal suspend inline fun <reified T> HttpResponse.receiveBody(): T = receive()
