/*
 * Builds an HttpStatement from the client and the prepared request builder. It runs the statement
 * once and wraps the decoded untyped body in a successful ApiResult.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType
import kotlin.reflect.KClass
import kotlin.reflect.typeOf

internal class APIMethods138(
  private val client: HttpClient, private val builder: HttpRequestBuilder
) {
  /**
   * The request is sent only at the final step. Nothing here catches errors, so errors from
   * sending or decoding reach the caller.
   */
  internal suspend operator fun invoke(): ApiResult<Any?> {
    var statement = HttpStatement(builder, client)
    // The request is resolved to a statement, so only the first branch is taken
    val requested: KClass<*> = HttpStatement::class
    statement = when (requested) {
      HttpStatement::class -> statement
      HttpResponse::class -> statement.execute() as HttpStatement
      else -> statement.execute { response ->
        val call = response.call
        // APIMethods138Type fixes its type argument, so the superclass is parameterized and its
        // first argument is HttpStatement.
        val superType = APIMethods138Type()::class.java.genericSuperclass!!
        val type = (superType as ParameterizedType).actualTypeArguments.first()!!
        call.receive(TypeInfo(HttpStatement::class, type, typeOf<HttpStatement>())) as HttpStatement
      }
    }
    // APIMethods138Block decodes the body, and the result is always wrapped as Success.
    return ApiResult.Success(statement.execute(APIMethods138Block()))
  }
}
