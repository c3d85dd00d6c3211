/*
 * Runs a prepared ktor request and wraps the result in ApiResult.Success, either decoding the body
 * as a Group array or handing the response to searchGroupsGetBytes for raw bytes. Nothing is
 * caught, so exceptions propagate.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend fun searchGroupsGet(client: HttpClient, builder: HttpRequestBuilder): ApiResult<Array<Group>> {
    val statement = HttpStatement(builder, client)
    val result: Array<Group> = statement.execute() { response ->
        response.receive<Array<Group>>()
    }
    return ApiResult.Success(result)
}

internal suspend fun searchGroupsGetStream(client: HttpClient, builder: HttpRequestBuilder): ApiResult<ByteArray> {
    val statement = HttpStatement(builder, client)
    // searchGroupsGetBytes runs inside execute, so it must read the bytes it returns before the
    // response is released.
    return ApiResult.Success(statement.execute(::searchGroupsGetBytes))
}
