/*
 * Sends the request from builder through client and returns the body received as T directly, with
 * no ApiResult wrapper.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend inline fun <reified T : Any> executeStatementAsTyped(
    client: HttpClient,
    builder: HttpRequestBuilder
): T? {
    val statement = HttpStatement(builder, client).receive<HttpStatement>()
    // The reified T lets receive convert the body to the caller's type before execute ends.
    return statement.execute { response -> response.receive<T>() }
}
