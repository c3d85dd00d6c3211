package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend fun APIMethods513(client: HttpClient, builder: HttpRequestBuilder): ApiResult<Any?> {
	val response = HttpStatement(builder, client).execute()
	// execute returns the response itself with its body saved, so Success wraps the raw HttpResponse
	// rather than a decoded body.
	return ApiResult.Success(response)
 }
