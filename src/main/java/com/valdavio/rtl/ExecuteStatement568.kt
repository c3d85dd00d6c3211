package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement
import kotlinx.coroutines.coroutineScope

// Reads the body as T while the response is still open.
public suspend inline fun <reified T> HttpClient.executeStatement(builder: HttpRequestBuilder): ApiResult<T> =
    coroutineScope {
        // execute releases the response when this block returns, so the body cannot be read later.
        this@executeStatement.request<HttpStatement>(builder).execute {
            it.receiveAny<T>()
        }.let {
            // Failures are thrown rather than returned as an ApiResult.
            ApiResult.Success(it)
        }
    }
