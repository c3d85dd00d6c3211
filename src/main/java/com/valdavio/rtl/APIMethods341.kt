/*
 * Runs the built request with the given client and returns the decoded body as a success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * Errors escape as exceptions, so this never yields a non-success result.
 */
suspend inline fun <reified T> execute341(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<T> =
    ApiResult.Success(HttpStatement(builder, client).execute { it.receive<T>() })
