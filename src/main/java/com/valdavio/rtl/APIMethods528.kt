/*
 * Runs the prepared request through the given client, decodes the response into T, and returns it
 * as a successful ApiResult.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

internal suspend inline fun <reified T> apiMethods528(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<T> {
    // The response is read within execute's block while still open, and failures escape as
    // exceptions rather than results.
    return ApiResult.Success(
        HttpStatement(builder, client).execute { httpResponse ->
            httpResponse.receive<T>()
        }
    )
}
