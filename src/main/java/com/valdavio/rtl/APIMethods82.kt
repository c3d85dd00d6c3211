/*
 * Executes builder's request on client and returns the body, decoded as reified T, inside
 * ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import com.valdavio.rtl.ApiResult

suspend inline fun <reified T> APIMethods82(client: HttpClient, builder: HttpRequestBuilder): ApiResult<T> {
  val statement = HttpStatement(builder, client)

  val result = statement.execute { response: HttpResponse ->
  response.receive<T>()}

  // Errors from sending or decoding propagate as exceptions, so only a successful decode reaches
  // this return.
  return ApiResult.Success<T>(
      result
  )
}
