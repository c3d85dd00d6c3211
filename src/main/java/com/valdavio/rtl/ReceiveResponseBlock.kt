/*
 * Decodes a response body into the type that reflection reads from ReceiveTypeReference's
 * superclass type argument. Because that argument is Any, the body arrives as a plain Object.
 */
package com.valdavio.rtl

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType

class ReceiveResponseBlock {
    suspend operator fun invoke(response: HttpResponse): Any? {
        // Read the type argument captured by ReceiveTypeReference
        val superclass = ReceiveTypeReference::class.java.genericSuperclass
        // The cast holds because ReceiveTypeReference extends TypeBase<Any>, so its single type
        // argument is java.lang.Object.
        val type = (superclass as ParameterizedType).actualTypeArguments.first()
        return response.call.receive(
            TypeInfo(
                Any::class,
                type,
                null
            )
        )
    }
}
