/*
 * Runs the caller-prepared request on the given client and returns its body, decoded as a User,
 * wrapped as a success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend fun create_user(client: HttpClient, builder: HttpRequestBuilder): ApiResult<User> = ApiResult.Success(
    HttpStatement(builder, client).execute {
        it.receive()
    }
)
