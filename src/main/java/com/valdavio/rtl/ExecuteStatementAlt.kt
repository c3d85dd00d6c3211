/*
 * Runs the held builder on the client, decodes the body through ReceiveAny inside execute, and
 * returns it wrapped in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

class ExecuteStatementAlt(
    private val client: HttpClient,
    private val builder: HttpRequestBuilder
) {
    suspend operator fun invoke(): ApiResult<Any?> {
        val statement = HttpStatement(builder, client)
        return ApiResult.Success(statement.execute { ReceiveAny()(it) })
    }
}
