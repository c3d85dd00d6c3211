/*
 * Runs a prepared request on the client and wraps the response body, received as PermissionSet, in
 * ApiResult.Success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.typeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

internal suspend fun createPermissionSetPost(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<PermissionSet> {
    val statement = HttpStatement(builder, client)
    // The body is read inside the execute block, before execute returns, and the cast to
    // PermissionSet matches the requested typeInfo.
    return ApiResult.Success(
        statement.execute { response -> response.call.receive(typeInfo<PermissionSet>()) as PermissionSet }
    )
}
