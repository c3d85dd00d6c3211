/*
 * Executes the prepared request and wraps the body, decoded as CredentialsApi3, in a success
 * result.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend fun create_user_credentials_api3(client: HttpClient, builder: HttpRequestBuilder): ApiResult<CredentialsApi3> = ApiResult.Success(
    HttpStatement(builder, client).execute {
        // Decoding runs inside the execute block, before the response is released.
        it.receive()
    }
)
