package com.valdavio.rtl

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse

object ReceiveAnyLambdaAlt {

    /**
     * Reads the body of the response as [T].
     */
    suspend inline operator fun <reified T> invoke(response: HttpResponse): T {
        // Reified T lets receive pick the body type at runtime.
        return response.call.receive<T>()
    }
}
