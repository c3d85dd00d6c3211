/*
 * Runs the builder's request as a Ktor statement and returns the body decoded as T inside
 * ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

/**
 * T is reified so receive<T>() can choose the body type at runtime from each call site.
 */
suspend inline fun <reified T> HttpClient.executeStatement(builder: HttpRequestBuilder): ApiResult<T> {
    val statement = request<HttpStatement>(builder)
    return ApiResult.Success(statement.execute { it.receive<T>() })
}
