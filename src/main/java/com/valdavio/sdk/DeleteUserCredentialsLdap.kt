/*
 * Executes builder's request through client, reads the response body as a String and returns it as
 * ApiResult.Success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend fun deleteUserCredentialsLdap(client: HttpClient, builder: HttpRequestBuilder): ApiResult<String> {
    val httpStatement = HttpStatement(builder, client).receive<HttpStatement>()
    val res: String = httpStatement.execute { it.call.receive<String>() }
    // Errors are not caught here, so any exception from the request reaches the caller.
    return ApiResult.Success(res)
}
