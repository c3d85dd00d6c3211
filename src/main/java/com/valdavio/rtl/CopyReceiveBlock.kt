package com.valdavio.rtl

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType

class CopyReceiveBlock {
    suspend operator fun invoke(httpResponse: HttpResponse): Any {
        // The body type is read from the type argument of the type base's generic superclass.
        val clazz = CopyReceiveTypeRef()::class.java
        // The cast holds only while CopyReceiveTypeRef extends a parameterized type; first() takes
        // its single argument.
        val resolvedType =
            clazz.genericSuperclass.let { it as ParameterizedType }.actualTypeArguments.first()
        return httpResponse.call.receive(TypeInfo(Any::class, resolvedType, null))
    }
}
