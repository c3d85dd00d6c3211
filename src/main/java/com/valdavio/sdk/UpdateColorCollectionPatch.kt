/*
 * Runs the caller-built request on this client and returns the whole response body as bytes in a
 * success result; the status code is never checked.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.call.receive

public suspend fun HttpClient.updateColorCollectionPatch(
	requestBuilder: HttpRequestBuilder,
): ApiResult.Success<ByteArray> {
	val statement: HttpStatement = HttpStatement(requestBuilder, this).receive<HttpStatement>()
	// The body is read inside the execute block because the response is released once that block
	// returns.
	val result: ByteArray = statement.execute { response: HttpResponse ->
		response.receive<ByteArray>()
	}
	return ApiResult.Success(result)
}
