/*
 * Fetches and decodes a Board array with a prepared request.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

public suspend fun HttpClient.searchBoardsGet(builder: HttpRequestBuilder): ApiResult<Array<Board>> {
    // Decoding happens inside execute, then the array is wrapped as Success.
    return HttpStatement(builder, this).execute { it.searchBoardsReceive() }.let {ApiResult.Success(it)}
}
