/*
 * Sends the request described by builder through client and wraps the response body, decoded as T,
 * in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.typeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

    @Suppress("UNCHECKED_CAST")
    suspend inline fun <reified T> apiMethods669(client: HttpClient, builder: HttpRequestBuilder): ApiResult<T> {
        // Nothing here catches errors, so any failure propagates to the caller.
        return ApiResult.Success(
            HttpStatement(
                builder,
                client
            ).receive<HttpStatement>().execute { response ->
                return@execute response.call.receive(typeInfo<T>()) as T
            }
        )
    }
