package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

// Get Default Color Collection
//
// Executes the prepared request and reads the response body as a ColorCollection.
internal suspend fun defaultColorCollectionGet(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<ColorCollection> =
    ApiResult.Success(HttpStatement(builder, client).execute { it.call.receive() })
