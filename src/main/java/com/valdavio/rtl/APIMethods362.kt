/*
 * Executes the prepared request and wraps the body decoded by APIMethods363Block in
 * ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend fun apiMethods362(
    client: HttpClient,
    builder: HttpRequestBuilder,
): ApiResult<Any>{
    val statement = HttpStatement(builder, client)
    // Decoding runs inside execute, while the response is still open; any thrown exception
    // propagates unwrapped.
    return ApiResult.Success( statement.execute { APIMethods363Block(it) } )
}
