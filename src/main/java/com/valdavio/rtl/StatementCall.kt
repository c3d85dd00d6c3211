/*
 * Runs one HTTP request and wraps its body, decoded as T, in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

/**
 * Reads the body inside execute, before the response is released.
 */
suspend inline fun <reified T> statementCall(client: HttpClient, builder: HttpRequestBuilder) = ApiResult.Success(client.request<HttpStatement>(builder).execute { it.receive<T>() })
