/*
 * Reads a response body as a String via Ktor's typed receive, taking the Java type from the
 * DeleteLookmlModelStringType token class.
 */
package com.valdavio.sdk

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

@Suppress("UNCHECKED_CAST")
suspend fun HttpResponse.readDeleteLookmlModelString(): String {
  return call.receive(
            TypeInfo(
                    type = String::class,
                    // The reified type is read from the type token's generic superclass.
                    reifiedType =
                            (DeleteLookmlModelStringType()::class.java.genericSuperclass!! as ParameterizedType)
                                    .actualTypeArguments
                                    .first()!!,
                    kotlinType = typeOf<String>(),
            )
  ) as String
}
