package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement
import kotlinx.coroutines.coroutineScope

// Reads the body as T while the response is still open.
public suspend inline fun <reified T> HttpClient.executeRequest(builder: HttpRequestBuilder): ApiResult<T> =
    coroutineScope {
        // The response is released once the execute block returns.
        this@executeRequest.request<HttpStatement>(builder).execute {
            it.receiveAny<T>()
        }.let {
            // Only success is wrapped here; errors propagate as exceptions.
            ApiResult.Success(it)
        }
    }
