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

suspend inline fun deactivateAppUserDeleteStream(client: HttpClient, builder: HttpRequestBuilder): ApiResult<ByteArray> = run {
    // The body is read completely while the response is still open.
    val response: ByteArray = HttpStatement(builder, client).receive<HttpStatement>().execute() {
        it.receive<ByteArray>()
    }
    // Nothing here inspects the status, so every response that does not throw is wrapped as
    // Success.
    ApiResult.Success(response)
}
