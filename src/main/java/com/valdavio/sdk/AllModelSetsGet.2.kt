package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.typeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

// Runs the request and reads the whole response body as raw bytes.
suspend fun allModelSetsGet(client: HttpClient, builder: HttpRequestBuilder) : ApiResult.Success<ByteArray> {
    val statement = HttpStatement(builder, client)
    // Read the body within execute's block; after it returns, the response is released.
    return ApiResult.Success(data = statement.execute { it.call.receive(typeInfo<ByteArray>()) as ByteArray })
}
