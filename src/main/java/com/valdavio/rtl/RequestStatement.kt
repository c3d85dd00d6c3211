/*
 * Sends a request on the IO dispatcher and decodes its body as T, either as an HttpClient
 * extension or with the client passed in, and wraps the result in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend inline fun <reified T> HttpClient.requestStatement(
    builder: HttpRequestBuilder
): ApiResult<T> = withContext(Dispatchers.IO) {
    ApiResult.Success(request<HttpStatement>(builder).execute { res ->
        res.receive<T>()
    })
}

/**
 * The extension and this function would compile to the same static JVM signature, so this one
 * needs a distinct name.
 */
@JvmName("requestStatementOf")
suspend inline fun <reified T> requestStatement(client: HttpClient, builder: HttpRequestBuilder): ApiResult<T> {
    val statement = HttpStatement(builder, client).receive<HttpStatement>()
    val response = statement.execute { response -> response.receive<T>() }
    return ApiResult.Success(response)
}
