package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * Always yields Success. A failure while sending or reading is thrown instead.
 */
internal suspend fun searchGroupsGet(client: HttpClient, builder: HttpRequestBuilder): ApiResult<ByteArray> {
    val statement = HttpStatement(builder, client)
    // The body is read inside execute, before the response is released.
    return ApiResult.Success(statement.execute(::searchGroupsGetBytes))
}
