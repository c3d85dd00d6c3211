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
public suspend fun GraphDerivedTablesForModelGet(
    client: HttpClient,
    request: HttpRequestBuilder
): ApiResult.Success<ByteArray> {

    // Only prepares the call; the request goes out when execute runs.
    val statement = client.request<HttpStatement>(request)

    // The body has to be read within this block, because the response is released after the block
    // completes.
    return ApiResult.Success(statement.execute { response -> GraphDerivedTablesForModelReadBytes(response) })
}
