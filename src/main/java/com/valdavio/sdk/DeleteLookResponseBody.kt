/*
 * Reads an HTTP response body as a String through Ktor's typed receive, building the TypeInfo by
 * hand from an anonymous TypeBase subclass.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

@Suppress("UNCHECKED_CAST")
suspend fun HttpResponse.readDeleteLookString(): String {
  // receive returns an untyped value, so the result is cast back to String.
  return call.receive(
    TypeInfo(
      type = String::class,
      // The reified type is read from the type token's generic superclass.
      reifiedType = ((object : TypeBase<String>() {})::class.java.genericSuperclass!! as ParameterizedType)
        .actualTypeArguments
        .first()!!,
      kotlinType = typeOf<String>(),
    )
  ) as String
}
