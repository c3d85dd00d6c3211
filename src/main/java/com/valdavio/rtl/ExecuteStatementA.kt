/*
 * Sends one request from the stored client and builder and returns its decoded body as a success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

class ExecuteStatementA(
    private val client: HttpClient,
    private val builder: HttpRequestBuilder,
) {
    suspend operator fun invoke(): ApiResult.Success<Any?> {
        val statement = HttpStatement(builder, client)
        // Only Success is built here; errors from execute or decoding surface as exceptions.
        return ApiResult.Success(statement.execute(ExecuteStatementB.ReceiveBody()))
    }
}
