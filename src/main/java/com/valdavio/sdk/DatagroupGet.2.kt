package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend inline fun datagroupGet(client: HttpClient, builder: HttpRequestBuilder): ApiResult<ByteArray> = run {
    // The body is read completely while the response is still open.
    val response: ByteArray = HttpStatement(builder, client).receive<HttpStatement>().execute() {
        it.receive<ByteArray>()
    }
    // Success is returned on every normal exit; errors from execute or receive propagate as
    // exceptions.
    ApiResult.Success(response)
}
