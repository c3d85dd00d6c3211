/*
 * Executes builder's request with client, returning the body decoded to T in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.typeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * Reified T lets typeInfo<T>() pass the full generic type on to body decoding.
 */
@Suppress("UNCHECKED_CAST")
suspend inline fun <reified T> apiMethods67(client: HttpClient, builder: HttpRequestBuilder): ApiResult<T> =
    ApiResult.Success(
        HttpStatement(
            builder,
            client
        ).receive<HttpStatement>().execute { response ->
            return@execute response.call.receive(typeInfo<T>()) as T
        }
    )
