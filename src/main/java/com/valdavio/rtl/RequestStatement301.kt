/*
 * Sends a built request, reads its body as Any within execute, and returns it wrapped as success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.typeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend fun requestStatement301(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<Any?> {
    val response = HttpStatement(builder, client).execute {
        it.call.receive(
            typeInfo<Any>()
        )
    }
    // Errors from sending or conversion throw instead of reaching this line.
    return ApiResult.Success(
        response
    )
}
