package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend fun APIMethods513(client: HttpClient, builder: HttpRequestBuilder): ApiResult<Any?> {
	val response = HttpStatement(builder, client).execute { response ->
		response
	}
	// The block returns the response itself, so Success wraps the raw HttpResponse rather than a
	// decoded body.
	return ApiResult.Success(response)
 }
