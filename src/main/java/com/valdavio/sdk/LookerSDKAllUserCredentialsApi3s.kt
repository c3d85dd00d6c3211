package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * Executes the prepared request and wraps the received API 3 credentials in a success result.
 */
public suspend fun LookerSDK.allUserCredentialsApi3sGet(
    `client`: HttpClient,
    `builder`: HttpRequestBuilder,
): ApiResult.Success<Array<CredentialsApi3>> {
    val http = HttpStatement(builder, client)
    // The credentials are received within execute because the response is released once the block
    // returns.
    val tr = http.execute { r -> r.call.receive<Array<CredentialsApi3>>() }
    return ApiResult.Success(tr)
}
