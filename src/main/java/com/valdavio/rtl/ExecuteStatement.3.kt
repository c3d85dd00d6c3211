/*
 * Runs the held builder on the client and wraps the received body in ApiResult.Success; invoke
 * decodes it through ReceiveAny, fetch through ReceiveResponseBlock.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

class ExecuteStatement(
    private val client: HttpClient,
    private val builder: HttpRequestBuilder,
) {
    suspend operator fun invoke(): ApiResult<Any?> {
        val statement = HttpStatement(builder, client)
        return ApiResult.Success(statement.execute { ReceiveAny()(it) })
    }

    suspend fun fetch(): ApiResult.Success<Any?> {
        val httpStatement = HttpStatement(builder, client)

        // The body is read inside execute because Ktor releases the response once this block
        // returns.
        val result = httpStatement.execute { response -> ReceiveResponseBlock()(response) }

        return ApiResult.Success(result)
    }
}
