package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement
import kotlinx.coroutines.CoroutineScope

// Runs the prepared request and wraps the received body of type T in a successful result.
internal inline fun <reified T> StatementCallC(
    client: HttpClient,
    builder: HttpRequestBuilder
): suspend CoroutineScope.() -> ApiResult.Success<T> = {
    val statement = client.request<HttpStatement>(builder)
    statement.execute {
        // Reading happens inside execute on purpose, since the streamed response is released when
        // the block ends and later reads fail.
        it.call.receive<T>()
    }.let { ApiResult.Success(it) }
}
