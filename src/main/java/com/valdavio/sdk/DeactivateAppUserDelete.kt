package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

// Deactivate an app user
//
// Executes the prepared delete request and reads the response body as a String.
internal suspend fun deactivateAppUserDelete(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<String> =
    ApiResult.Success(HttpStatement(builder, client).execute { it.call.receive() })
