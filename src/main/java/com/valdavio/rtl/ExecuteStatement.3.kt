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
        // The body must be read inside execute, because the response is released when the block
        // returns.
        return ApiResult.Success(statement.execute { ReceiveAny()(it) })
    }
}
