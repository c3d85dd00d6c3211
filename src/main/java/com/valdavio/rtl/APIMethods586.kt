package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

/**
 * Receives the response body as the requested type.
 */
class APIMethods586 {
    /**
     * Reified T lets receive choose the body type at runtime without a class argument.
     */
    suspend inline fun <reified T> readBody(response: HttpResponse): T = response.call.receive()
}
