/*
 * Runs the prepared request on the given client, decodes the response into a ModelSet through
 * ModelSetRead, and returns it wrapped as a success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

suspend fun ModelSetGet(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult.Success<ModelSet> {
    return ApiResult.Success(client.request<HttpStatement>(builder).execute(ModelSetRead))
}
