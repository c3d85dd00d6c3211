/*
 * Runs one HTTP request from a prepared builder and client, and wraps the decoded body in
 * ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

class StatementRequestA(
    private val client: HttpClient,
    private val builder: HttpRequestBuilder
) {
    suspend operator fun invoke(): ApiResult<Any?> {
        val statement = HttpStatement(builder, client)
        // execute hands the response to ReceiveBodyB and releases it once the block returns.
        val result: Any? = statement.execute(ReceiveBodyB())
        return ApiResult.Success(result)
    }
}
