/*
 * Runs builder's request on client and returns its body, read as T, in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.typeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * The body is read inside the execute block, while the response is still open.
 */
@Suppress("UNCHECKED_CAST")
suspend inline fun <reified T> apiMethods670(client: HttpClient, builder: HttpRequestBuilder): ApiResult<T> =
    ApiResult.Success(
        HttpStatement(
            builder,
            client
        ).receive<HttpStatement>().execute { response ->
            return@execute response.call.receive(typeInfo<T>()) as T
        }
    )
