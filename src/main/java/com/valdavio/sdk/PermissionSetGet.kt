package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * Executes the request and reads the response body as a [PermissionSet].
 */
suspend fun HttpClient.permissionSetGet(requestBuilder: HttpRequestBuilder): ApiResult<PermissionSet> {
    var result = HttpStatement(requestBuilder, this).execute { response ->
        response.receive<PermissionSet>()
    }
    // Only Success is built here; errors from execute or receive propagate as exceptions.
    return ApiResult.Success(result)
}
