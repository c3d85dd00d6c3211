/*
 * Runs a prepared ktor request and wraps the result in ApiResult.Success, either decoding the body
 * as a Folder array or handing the response to searchFoldersGetBytes for raw bytes. Nothing is
 * caught, so exceptions propagate.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend fun searchFoldersGet(client: HttpClient, builder: HttpRequestBuilder): ApiResult<Array<Folder>> {
    val statement = HttpStatement(builder, client)
    // The body is decoded inside execute's block because the response can be read only until that
    // block returns.
    val result: Array<Folder> = statement.execute() { response ->
        response.receive<Array<Folder>>()
    }
    return ApiResult.Success(result)
}

internal suspend fun searchFoldersGetStream(client: HttpClient, builder: HttpRequestBuilder): ApiResult<ByteArray> {
    val statement = HttpStatement(builder, client)
    return ApiResult.Success(statement.execute(::searchFoldersGetBytes))
}
