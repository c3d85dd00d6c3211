/*
 * Sends the prepared delete request through the client and wraps the String body in a success
 * result.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * Any exception from execute or body decoding propagates to the caller.
 */
suspend fun lookerSDKDeleteUserCredentialsTotpInlinedDelete1(
    client: HttpClient,
    builder: HttpRequestBuilder
) : ApiResult<String> = ApiResult.Success(
    HttpStatement(builder, client).execute(block = ::lookerSDKDeleteUserCredentialsTotpInlinedDelete2)
)
