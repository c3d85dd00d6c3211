/*
 * Runs the request like executeRequest26, but hands body conversion to receiveBody260.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T> executeRequest260(client: HttpClient, builder: HttpRequestBuilder) : ApiResult<T> {
    val statement = HttpStatement(builder, client).execute {
        return@execute receiveBody260<T>(it)
    }
    // Errors from sending or converting propagate as exceptions, so only Success is returned.
    return ApiResult.Success(statement)
}
