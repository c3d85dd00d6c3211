package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * Wraps the decoded body in ApiResult.Success; any exception from sending or decoding reaches the
 * caller unwrapped.
 */
internal class APIMethods135 {

    // Receiving the statement as HttpStatement returns it unsent; the request runs in execute
    internal suspend inline fun <reified T> invoke(
        client: HttpClient,
        builder: HttpRequestBuilder
    ) = ApiResult.Success(
        HttpStatement(builder, client).receive<HttpStatement>().execute { it.receive<T>() }
    )
}
