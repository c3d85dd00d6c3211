/*
 * Executes the builder's request unchanged on the client and returns the body, decoded as a
 * UserAttribute, wrapped as a success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend fun create_user_attribute(client: HttpClient, builder: HttpRequestBuilder): ApiResult<UserAttribute> = ApiResult.Success(
    HttpStatement(builder, client).execute {
        it.receive()
    }
)
