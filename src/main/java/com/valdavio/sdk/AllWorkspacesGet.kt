package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

/**
 * Runs the prepared request and reads the response body as an array of workspaces.
 */
suspend fun HttpClient.all_workspaces(
        builder: HttpRequestBuilder
): ApiResult<Array<Workspace>> {
    // prepare the statement without running it yet
    val statement = request<HttpStatement>(builder)

    // run it and read the body while the response is still open
    val response = statement.execute { it.receive<Array<Workspace>>() }

    // Errors from execute or receive are not caught and propagate as exceptions, so this only ever
    // returns Success, including for zero workspaces.
    return ApiResult.Success(response)
}
