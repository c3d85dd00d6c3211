/*
 * Executes the built request and wraps its body, decoded as the reified T, in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

/**
 * Errors from sending or decoding are not caught, so no failure result is built here.
 */
suspend inline fun <reified T> statementCallTyped(client: HttpClient, builder: HttpRequestBuilder) = ApiResult.Success(client.request<HttpStatement>(builder).execute { it.receive<T>() })
