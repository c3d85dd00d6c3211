package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.typeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

internal suspend fun updateContentMetadataPatch(client: HttpClient, builder: HttpRequestBuilder): ApiResult<ContentMeta> {
    val statement: HttpStatement = client.request(builder)
    // The response lives only for this block, so decode it here.
    val result: ContentMeta = statement.execute { response ->
        val typeInfo = typeInfo<ContentMeta>()
        response.call.receive(typeInfo) as ContentMeta
    }
    // Failures are thrown rather than wrapped.
    return ApiResult.Success(result)
}
