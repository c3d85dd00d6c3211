/*
 * Runs the request held in builder on client and returns the response body as text, wrapped in
 * ApiResult.Success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend fun deleteUserCredentialsGoogle(client: HttpClient, builder: HttpRequestBuilder): ApiResult<String> {
    val httpStatement = HttpStatement(builder, client).receive<HttpStatement>()
    // The body is read inside the execute block, before the response is released.
    val res: String = httpStatement.execute { it.call.receive<String>() }
    return ApiResult.Success(res)
}
