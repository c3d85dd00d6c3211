/*
 * Sends the stored request through the stored client and returns the body, read as type T, wrapped
 * in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

internal class APIMethodsLambda588 constructor(
    val client: HttpClient,
    val builder: HttpRequestBuilder,
) {
  public suspend inline operator fun <reified T> invoke(): ApiResult.Success<T> {
    val response = HttpStatement(builder, client).receive<HttpStatement>()
    // The body is read inside execute's block, while the response is still open; exceptions pass
    // to the caller.
    return ApiResult.Success(response.execute { response -> response.receive<T>()
     })
  }
}
