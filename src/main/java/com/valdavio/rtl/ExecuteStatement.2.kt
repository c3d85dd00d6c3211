package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement
import kotlinx.coroutines.CoroutineScope

// Prepares the statement first, then reads the body as T inside execute so the response is released afterwards.
inline fun <reified T> executeStatement(
    client: HttpClient,
    builder: HttpRequestBuilder
): suspend CoroutineScope.() -> ApiResult.Success<T> = {
    val statement = client.request<HttpStatement>(builder)
    ApiResult.Success(statement.execute { it.receive<T>() })
}
