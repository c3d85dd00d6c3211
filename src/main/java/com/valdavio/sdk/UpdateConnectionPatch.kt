/*
 * Runs the builder's request and returns the body, decoded as a DBConnection, in
 * ApiResult.Success; transport or decoding errors propagate as exceptions.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.typeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

internal suspend fun updateConnectionPatch(client: HttpClient, builder: HttpRequestBuilder): ApiResult<DBConnection> {
    val statement: HttpStatement = client.request(builder)
    val result: DBConnection = statement.execute { response ->
        val typeInfo = typeInfo<DBConnection>()
        // The cast only narrows the static type, because receive already decoded using the
        // DBConnection type info.
        response.call.receive(typeInfo) as DBConnection
    }
    return ApiResult.Success(result)
}
