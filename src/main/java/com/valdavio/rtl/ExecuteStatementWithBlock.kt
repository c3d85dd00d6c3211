/*
 * Sends the stored request through the client and wraps the decoded response body in a success
 * result.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

class ExecuteStatementWithBlock(
    private val client: HttpClient,
    private val builder: HttpRequestBuilder
) {

    suspend fun fetch(): ApiResult.Success<Any?> {
        val httpStatement = HttpStatement(builder, client)

        // The body is read inside the block because execute releases the response once the block
        // returns.
        val result = httpStatement.execute { response -> ReceiveResponseBlock()(response) }

        // The result is always Success, and any request or decoding exception propagates
        // unwrapped.
        return ApiResult.Success(result)
    }
}
