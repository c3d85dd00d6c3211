package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

// Get Datagroup Information
//
// Executes the prepared request and reads the response body as a Datagroup.
internal suspend fun datagroupGet(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<Datagroup> {
    // The body is read inside execute, before the response is released; any failure throws rather
    // than returning a result.
    return ApiResult.Success(HttpStatement(builder, client).execute { it.call.receive() })
}

suspend inline fun datagroupGetStream(client: HttpClient, builder: HttpRequestBuilder): ApiResult<ByteArray> = run {
    // The body is read completely while the response is still open.
    val response: ByteArray = HttpStatement(builder, client).receive<HttpStatement>().execute() {
        it.receive<ByteArray>()
    }
    // Success is returned on every normal exit; errors from execute or receive propagate as
    // exceptions.
    ApiResult.Success(response)
}
