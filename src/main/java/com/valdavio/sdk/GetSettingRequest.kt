/*
 * Executes a prepared request and decodes its response body into a Setting result.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

internal suspend fun getSettingRequest(client: HttpClient, builder: HttpRequestBuilder): ApiResult<Setting> {
    val statement = HttpStatement(builder, client)
    val result = statement.execute {
        it.receiveSetting()
    }
    // Success is returned unconditionally; request or decoding errors propagate as exceptions.
    return ApiResult.Success(result)
}
