package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import io.ktor.client.call.typeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

suspend inline fun allUserCredentialsEmbedsGet(
    client: HttpClient,
    requestBuilder: HttpRequestBuilder
): ApiResult.Success<ByteArray> {
    val statement = client.request<HttpStatement>(requestBuilder)
    // Read the body inside execute, since the response is released when the block returns and
    // cannot be read afterwards.
    val result = statement.execute { response ->
        val typeInfo: TypeInfo = typeInfo<ByteArray>()
        response.call.receive(typeInfo) as ByteArray
    }

    return ApiResult.Success(result)
}
