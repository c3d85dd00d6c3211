package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * Decoding to T happens inside execute, so the body is read before the response is released.
 */
internal class APIMethods137 {

    // Receiving the statement as HttpStatement returns it unsent; the request runs in execute
    internal suspend inline fun <reified T> invoke(
        client: HttpClient,
        builder: HttpRequestBuilder
    ): ApiResult.Success<T> = ApiResult.Success(
        HttpStatement(builder, client)
            .receive<HttpStatement>()
            .execute { it.receive<T>() }
    )
}
