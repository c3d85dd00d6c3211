package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

/**
 * return concrete response type from a generic HTTP Response
 */
suspend inline fun <reified T> APIMethods.responseBody4(response: HttpResponse): T =
    response.call.receive()
