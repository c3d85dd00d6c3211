/*
 * Behaves like executeStatement: sends the built request through this client and returns the body,
 * read as T, as ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * Being inline with a reified T lets receive know the target type at runtime.
 */
suspend inline fun <reified T> HttpClient.executeStatementBlock(builder: HttpRequestBuilder): ApiResult<*> {
    val statement = HttpStatement(builder, this@executeStatementBlock)
    return ApiResult.Success(
        statement.execute { response ->
            response.receive<T>()
        }
    )
}
