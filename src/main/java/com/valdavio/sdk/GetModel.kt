package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.call.receive

/**
 * Executes [request] on [client] and reads the response body as a [Model].
 *
 * @return Model wrapped in a successful result
 */
suspend fun get_model(
  client: HttpClient,
  request: HttpRequestBuilder
): ApiResult<Model> {
    val data: Model = HttpStatement(request, client).receive()
    // Only Success is ever returned; an execution or decoding failure from receive propagates as
    // an exception instead.
    return ApiResult.Success(data)
}
