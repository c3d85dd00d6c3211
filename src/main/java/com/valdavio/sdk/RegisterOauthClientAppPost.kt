/*
 * Sends the built request through the client and returns its whole body as bytes inside a success
 * result; thrown errors are not caught.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend fun registerOauthClientAppPost(
        httpClient: HttpClient,
        builder: HttpRequestBuilder
): ApiResult<ByteArray> =
        ApiResult.Success(
                HttpStatement(builder, httpClient)
                        .execute { response ->
                            val result = response.call.receive<ByteArray>()
                            result
                        }
        )
