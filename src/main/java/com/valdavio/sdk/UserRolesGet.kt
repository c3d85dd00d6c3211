/*
 * Sends a prepared Ktor request when invoked and hands back the raw response bytes as a successful
 * ApiResult.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

class UserRolesGet internal constructor(
    private val client: HttpClient,
    private val builder: HttpRequestBuilder,
) {

    suspend operator fun invoke(): ApiResult<ByteArray> {
        val statement = HttpStatement(builder, client)
        val bytes = statement.execute { it.call.receive<ByteArray>() }
        // Exceptions from execute or receive are not caught here, so they reach the caller instead
        // of becoming an ApiResult.
        return ApiResult.Success(bytes)
    }

}
