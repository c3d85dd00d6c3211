package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.typeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

// Sends the request, reads the response body as an array and wraps it as a success result.
public suspend fun searchLooksGet(client: HttpClient, builder: HttpRequestBuilder):
		ApiResult.Success<Array<Look>> =
ApiResult.Success(client.request<HttpStatement>(builder).execute {
	// Keeps the element type so the body decodes into Look items.
	val typeInfo = typeInfo<Array<Look>>()
	// Read here; the response is released after this block.
	val data = it.call.receive(typeInfo) as Array<Look>
	data
})
