package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

internal suspend fun searchFoldersGet(client: HttpClient, builder: HttpRequestBuilder): ApiResult<ByteArray> {
    val statement = HttpStatement(builder, client)
    // The bytes are read inside execute because the response is released once it returns.
    return ApiResult.Success(statement.execute(::searchFoldersGetBytes))
}
