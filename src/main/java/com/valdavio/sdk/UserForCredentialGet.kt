/*
 * Runs a prepared Ktor request when invoked and returns the full response body as bytes, wrapped
 * in a successful ApiResult.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

class UserForCredentialGet internal constructor(
    private val client: HttpClient,
    private val builder: HttpRequestBuilder,
) {

    suspend operator fun invoke(): ApiResult<ByteArray> {
        val statement = HttpStatement(builder, client)
        // The body is read inside the execute block, before the response is released.
        val bytes = statement.execute { it.call.receive<ByteArray>() }
        return ApiResult.Success(bytes)
    }

}
