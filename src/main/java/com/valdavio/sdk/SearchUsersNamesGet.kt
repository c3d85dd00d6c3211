/*
 * Sends the user-name search request the builder describes and decodes the response body into an
 * array of users.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

/**
 *
 * Find Users by Name
 *
 * @return Array<User>
 */
public suspend fun searchUsersNamesGet(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<Array<User>> {
    val statement = client.request<HttpStatement>(builder)
    // Only a decoded body is returned, as a Success; any request or decoding exception propagates
    // to the caller.
    return ApiResult.Success(statement.execute { searchUsersNamesReceive(it) })
}
