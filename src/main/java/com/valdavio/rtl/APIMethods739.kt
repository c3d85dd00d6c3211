/*
 * Decodes the body of a response already obtained into T, using the reified type.
 */
package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

public suspend inline fun <reified T> apiMethods739(response: HttpResponse): T =
    response.call.receive()
