package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

// Runs the request and wraps the decoded response body in a success result.
internal suspend inline fun <reified T> APIMethods437(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<T> = ApiResult.Success(client.request<HttpStatement>(builder).execute { response ->
    response.receive<T>()
})
