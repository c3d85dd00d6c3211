/*
 * Repeats fetchStatement's steps: executes the prepared request and returns its body, received as
 * T, in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> HttpClient.fetchStatementAlt(builder: HttpRequestBuilder): ApiResult<T> {
    val statement = HttpStatement(builder, this)
    // Exceptions from execute or receive propagate to the caller, since only the success case is
    // returned here.
    val body: T = statement.execute { response -> response.receive<T>() }
    return ApiResult.Success(body)
}
