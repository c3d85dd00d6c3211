/*
 * Sends the request from builder through the client from client and returns the raw response body
 * as a success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import kotlin.jvm.internal.Ref

suspend fun wipeoutUserEmailsPost(
    client: Ref.ObjectRef<HttpClient>,
    builder: Ref.ObjectRef<HttpRequestBuilder>
): ApiResult.Success<ByteArray> =
    HttpStatement(builder.element, client.element).receive<HttpStatement>().execute(::wipeoutUserEmailsPostBody).let {
        ApiResult.Success(it)
    }
