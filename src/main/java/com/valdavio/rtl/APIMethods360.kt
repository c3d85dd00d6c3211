/*
 * Deserializes the body of an already received response through its call, asking for the type
 * captured by an anonymous TypeBase subclass, which here is Any?.
 */
package com.valdavio.rtl

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType

internal object APIMethods360 {
    suspend operator fun invoke(
        response: HttpResponse
    ): Any? {
        // the type argument is read back from an anonymous subclass
        val base = object : io.ktor.client.call.TypeBase<Any?>() {}
        val superType = base::class.java.genericSuperclass!!
        // TypeBase takes one type argument, so the first entry is the captured type.
        val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
        return response.call.receive(
            TypeInfo(
                Any::class,
                reifiedType,
                null
            )
        )
    }
}
