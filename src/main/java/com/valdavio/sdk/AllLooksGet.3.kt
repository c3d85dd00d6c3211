package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.typeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

// Runs the request and reads the whole response body as raw bytes.
suspend fun allLooksGet(client: HttpClient, builder: HttpRequestBuilder) : ApiResult.Success<ByteArray> {
    val statement = HttpStatement(builder, client)
    // The body is read inside the block because the response is released once execute returns.
    return ApiResult.Success(data = statement.execute { it.call.receive(typeInfo<ByteArray>()) as ByteArray })
}
