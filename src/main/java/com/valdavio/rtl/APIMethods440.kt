package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

internal class APIMethods440(
  val client: HttpClient,
  val builder: HttpRequestBuilder,
) {
  suspend inline operator fun <reified T: Any?> invoke(): ApiResult.Success<T?> {
    val statement = HttpStatement(builder, client).receive<HttpStatement>();
    // execute passes the response to the block and returns the block's decoded value.
    val result = statement.execute {
      it.call.receive<T>()
    }
    return ApiResult.Success(result)
  }
}
