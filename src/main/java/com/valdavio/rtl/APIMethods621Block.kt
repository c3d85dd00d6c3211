package com.valdavio.rtl

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType

// Reads the response body; the Java type comes from the type argument of the token's superclass.
suspend fun apiMethods621Block(response: HttpResponse): Any? {
  // The cast holds because this class extends TypeBase with exactly one type argument, which
  // first() takes.
  return response
    .call
    .receive(
      TypeInfo(
        Any::class,
        APIMethods621BlockType::class.java.genericSuperclass.let { it as ParameterizedType }
          .actualTypeArguments.first(),
        null
      )
    )
}
