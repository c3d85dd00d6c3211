package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

/**
 * Executes the request described by [builder] on [client] and reads the
 * response body as [T]. The response is released once the body has been read.
 *
 * @param client The HttpClient to use for requests
 * @param builder The HttpRequestBuilder configured for the request
 * @return ApiResult.Success containing the received body
 */
suspend inline fun <reified T> fetchAnyBody(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<T> = client.request<HttpStatement>(builder)
    .execute { response ->
        receiveAnyBody<T>(response)
    }
    .let { body ->
        ApiResult.Success(body)
    }
