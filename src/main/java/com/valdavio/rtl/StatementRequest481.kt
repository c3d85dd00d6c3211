package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

/**
 * Reads the body of [statementResponse] as [T] through the response's call.
 */
internal suspend inline fun <reified T> statementBlock481(statementResponse: HttpResponse): T = statementResponse.call.receive()
