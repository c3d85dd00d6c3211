/*
 * Runs the request held in builder on client each time invoke is called, and wraps whatever
 * ReceiveBodyC produces as a success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

class StatementFetchLambda(
    private val client: HttpClient,
    private val builder: HttpRequestBuilder,
) {
    suspend operator fun invoke(): ApiResult<Any?> {
        val statement = HttpStatement(builder, client)
        // execute hands the response to ReceiveBodyC and returns its value; exceptions propagate
        // uncaught.
        val result: Any? = statement.execute(ReceiveBodyC())
        return ApiResult.Success(result)
    }
}
