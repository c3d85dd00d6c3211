package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

/**
 * Runs the prepared request and reads the response body as an array of sessions.
 */
suspend fun HttpClient.all_user_sessions(
        builder: HttpRequestBuilder
): ApiResult<Array<Session>> {
    // prepare the statement without running it yet
    val statement = request<HttpStatement>(builder)

    // run it and read the body while the response is still open
    val response = statement.execute { it.receive<Array<Session>>() }

    // Nothing here catches errors, so a failed call or unreadable body throws instead. Success is
    // the only result returned, even for an empty array.
    return ApiResult.Success(response)
}
