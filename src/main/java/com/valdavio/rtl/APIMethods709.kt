/*
 * Executes a prepared Ktor request and wraps the body, decoded as reified T, in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> APIMethods.apiMethods709(
  client: HttpClient,
  requestBuilder: HttpRequestBuilder
) = ApiResult.Success(
  client.request<HttpStatement>(requestBuilder).execute { it.call.receive<T>() }
)
