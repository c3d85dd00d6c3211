package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

/**
 * Runs the prepared request and reads the response body as an array of users.
 */
suspend fun HttpClient.all_users(
        builder: HttpRequestBuilder
): ApiResult<Array<User>> {
    // prepare the statement without running it yet
    val statement = request<HttpStatement>(builder)

    // run it and read the body while the response is still open
    val response = statement.execute { it.receive<Array<User>>() }

    // No error is caught here: a failed call or a body that won't parse as users throws. An empty
    // array still counts as Success.
    return ApiResult.Success(response)
}
