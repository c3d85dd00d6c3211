/*
 * Reads an HTTP response body as a ByteArray by building a Ktor TypeInfo from the type argument
 * that CreateRoleBytesTypeReference's generic superclass carries, together with the ByteArray
 * class and Kotlin type.
 */
package com.valdavio.sdk

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.typeOf

class CreateRoleBytesReceiver  {

suspend operator fun invoke(response: HttpResponse): ByteArray{
        val call = response.call
    // The reified ByteArray type is read from the type base's generic superclass
    val genericSuperclass =  CreateRoleBytesTypeReference::class.java.genericSuperclass as ParameterizedType
    val type:Type= genericSuperclass.actualTypeArguments.first()


        // The class and Kotlin type both name ByteArray, so the value from receive matches the
        // cast below.
        var typeInfo:TypeInfo = TypeInfo(ByteArray::class, type, typeOf<ByteArray>())

        return call.receive(typeInfo) as ByteArray
       }
}
