package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import io.ktor.client.call.typeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

suspend inline fun allUserLoginLockoutsGet(
    client: HttpClient,
    requestBuilder: HttpRequestBuilder
): ApiResult.Success<ByteArray> {
    // Requesting HttpStatement only prepares the call; the request is sent, and the response later
    // released, within execute below.
    val statement = client.request<HttpStatement>(requestBuilder)
    val result = statement.execute { response ->
        val typeInfo: TypeInfo = typeInfo<ByteArray>()
        response.call.receive(typeInfo) as ByteArray
    }

    return ApiResult.Success(result)
}
