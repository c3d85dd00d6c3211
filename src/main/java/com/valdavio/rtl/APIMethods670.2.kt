package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import com.valdavio.rtl.TypeBase
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.complete
import java.lang.reflect.ParameterizedType
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlin.reflect.typeOf

class APIMethods670(private val client: Ref.ObjectRef<HttpClient>, private val builder: Ref.ObjectRef<HttpRequestBuilder>) {
  suspend operator fun invoke() : ApiResult<Any?> {
    // Both refs are read on every call, so a client or builder swapped in after construction is
    // used.
    val request = HttpStatement(builder.element, client.element)
    // Typed read of the request: the statement itself, a full response, or a decoded body
    val requestedType: KClass<*> = HttpStatement::class
    val statement = when (requestedType) {
      HttpStatement::class -> request
      HttpResponse::class -> request.execute() as HttpStatement
      else -> {
        val response = request.executeUnsafe()
        try {
          // The anonymous subclass keeps the type argument for reflection
          val base = object : TypeBase<HttpStatement>() {}
          val superType = base::class.java.genericSuperclass!!
          // Yields HttpStatement, the single type argument declared on base.
          val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
          response.call.receive(TypeInfo(HttpStatement::class, reifiedType, typeOf<HttpStatement>())) as HttpStatement
        } finally {
          // In finally, so it runs even when the typed read throws.
          response.complete()
        }
      }
    }
    // The response body is saved in memory, so Success holds a response that can still be read.
    return ApiResult.Success(statement.execute())
  }
}
