package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

/**
 * Executes the [request] with the [client] and reads the whole response body as bytes.
 *
 * @param client Instance of [HttpClient] to execute the [request].
 * @param request Request that needs to be executed.
 * @return The response body wrapped in [ApiResult.Success].
 */
public suspend fun GitDeployKeyGet(client: HttpClient, request: HttpRequestBuilder): ApiResult.Success<ByteArray> {

    // Nothing is sent here; the call only runs inside execute below.
    val statement = client.request<HttpStatement>(request)

    // Read the body inside the block, since the response is released once it returns.
    return ApiResult.Success(statement.execute { response -> GitDeployKeyReadBytes(response) })
}
