/*
 * Decodes a response body as Any?, taking the target Java type by reflection.
 */
package com.valdavio.rtl

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType

internal class APIMethods138Block :
  suspend (HttpResponse) -> Any? {
  override suspend fun invoke(response: HttpResponse): Any? {
    val call = response.call
    val superType = APIMethods138BlockType()::class.java.genericSuperclass!!
    // This yields the Any? argument fixed by APIMethods138BlockType, which the JVM sees as Object.
    val type = (superType as ParameterizedType).actualTypeArguments.first()!!
    return call.receive(TypeInfo(Any::class, type, null))
  }
}
