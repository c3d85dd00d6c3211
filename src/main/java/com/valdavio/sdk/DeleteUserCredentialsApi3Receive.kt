/*
 * Decodes an HTTP response body into a ByteArray through the call's receive pipeline.
 */
package com.valdavio.sdk

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

internal class DeleteUserCredentialsApi3Receive() {
  public suspend operator fun invoke(response: HttpResponse): ByteArray {
    // Type capture object whose generic superclass carries the reified type
    DeleteUserCredentialsApi3ByteArrayType()
    val typeBaseClass = DeleteUserCredentialsApi3ByteArrayType::class.java
    val superType = typeBaseClass.genericSuperclass!!
    val parameterizedType = superType as ParameterizedType
    // The TypeInfo built below pairs the ByteArray class with this Java type and with the typeOf
    // result, and the received value is cast back to ByteArray.
    val reifiedType = parameterizedType.actualTypeArguments.first()!!
    return response.call.receive(TypeInfo(ByteArray::class, reifiedType,
        typeOf<ByteArray>())) as ByteArray
  }
}
