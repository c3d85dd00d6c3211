/*
 * Runs a prepared request on the client and returns its body, read as OIDCConfig, as a successful
 * result.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.typeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

internal suspend fun createOidcTestConfigPost(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<OIDCConfig> {
    val statement = HttpStatement(builder, client)
    // No failure result is built here, so exceptions from execute or receive reach the caller.
    return ApiResult.Success(
        statement.execute { response -> response.call.receive(typeInfo<OIDCConfig>()) as OIDCConfig }
    )
}
