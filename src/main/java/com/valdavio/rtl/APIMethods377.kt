/*
 * Sends one request through the given client and wraps its decoded body in ApiResult.Success.
 * invoke builds an HttpStatement from the builder and passes it through the class switch. It then
 * executes the statement with APIMethods378Body as the response handler.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.complete
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

class APIMethods377(private val client: HttpClient, private val builder: HttpRequestBuilder) {
    suspend operator fun invoke() : ApiResult<Any?> {
        var statement = HttpStatement(builder, client)
        // The requested type is HttpStatement itself, so the first branch applies
        statement = when (HttpStatement::class) {
          HttpStatement::class -> statement
          HttpResponse::class -> statement.execute() as HttpStatement
          else -> {
            val response = statement.executeUnsafe() as HttpResponse
            try {
              response.call.receive(TypeInfo(HttpStatement::class, (APIMethods378TypeRef()::class.java.genericSuperclass!! as ParameterizedType).actualTypeArguments.first()!!, typeOf<HttpStatement>())) as HttpStatement
            } finally {
              // Finishes the unsafely executed response even when receive throws.
              response.complete()
            }
          }
        }
        // The handler reads the body while the response is still open, and its return value
        // becomes the result.
        val response = statement.execute(APIMethods378Body()::invoke)
        return ApiResult.Success(response)
    }
}
