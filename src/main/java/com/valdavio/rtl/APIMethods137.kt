/*
 * Wraps HTTP calls in ApiResult.Success. The generic invoke executes a statement built from its
 * arguments and receives the body as T. The no-argument invoke uses the constructor's client and
 * builder, picks a branch by a requested class, then executes the chosen statement with
 * APIMethods137Block.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.KClass
import kotlin.reflect.typeOf

internal class APIMethods137(
  private val client: HttpClient, private val builder: HttpRequestBuilder
) {

    // Receiving the statement as HttpStatement returns it unsent; the request runs in execute
    internal suspend inline fun <reified T> invoke(
        client: HttpClient,
        builder: HttpRequestBuilder
    ): ApiResult.Success<T> = ApiResult.Success(
        HttpStatement(builder, client)
            .receive<HttpStatement>()
            .execute { it.receive<T>() }
    )

  /**
   * Only a Success is returned here; exceptions from execute reach the caller unwrapped.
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
        val superType = APIMethods137Type()::class.java.genericSuperclass!!
        // The cast fails if the superclass is not parameterized, and first() throws when it has no
        // type arguments.
        val type = (superType as ParameterizedType).actualTypeArguments.first()!!
        call.receive(TypeInfo(HttpStatement::class, type, typeOf<HttpStatement>())) as HttpStatement
      }
    }
    return ApiResult.Success(statement.execute(APIMethods137Block()))
  }
}
