package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/** Runs [builder] on [client] and wraps the body, received as [T], in a success result. */
suspend inline fun <reified T> performRequest(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<T> =
    ApiResult.Success(
        HttpStatement(builder, client)
            .execute { response -> response.receive<T>() }
    )
