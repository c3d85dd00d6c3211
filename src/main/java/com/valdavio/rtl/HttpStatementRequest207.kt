/*
 * Builds an HttpStatement from the given client and builder, executes it, and wraps the decoded
 * body in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> httpStatementRequest207(
	client: HttpClient,
	builder: HttpRequestBuilder,
): ApiResult<T> {
	val statement =
		HttpStatement(builder = builder, client = client)
	// The body is read inside execute because the response is released once that block returns.
	return ApiResult.Success(statement.execute { it.receive<T>() })
}
