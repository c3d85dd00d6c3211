/*
 * Fetches and decodes a ContentFavorite array with a prepared request.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

public suspend fun HttpClient.contentFavoritesGet(builder: HttpRequestBuilder): ApiResult<Array<ContentFavorite>> {
    // Decoding runs inside execute while the response is still open, then the array is wrapped as
    // Success.
    return HttpStatement(builder, this).execute { it.contentFavoritesReceive() }.let {ApiResult.Success(it)}
}
