package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.call.receive

/**
 * Executes [request] on [client] and reads the response body as repository credentials.
 *
 * @return Array<RepositoryCredential> wrapped in a successful result
 */
suspend fun get_all_repository_credentials(
  client: HttpClient,
  request: HttpRequestBuilder
): ApiResult<Array<RepositoryCredential>> {
    // The declared array type sets receive's type argument, so it picks the decoder; the request
    // itself runs here.
    val data: Array<RepositoryCredential> = HttpStatement(request, client).receive()
    return ApiResult.Success(data)
}
