package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * T is reified, so invoke is inline and each call site must name a concrete body type.
 */
internal class APIMethods136 {

    // Receiving the statement as HttpStatement returns it unsent; the request runs in execute
    internal suspend inline fun <reified T> invoke(
        client: HttpClient,
        builder: HttpRequestBuilder
    ) = ApiResult.Success(
        HttpStatement(builder, client)
            .receive<HttpStatement>()
            .execute { it.receive<T>() }
    )
}
