package com.valdavio.rtl

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType

// Reads the response body, resolving the target type from the type holder's generic superclass.
suspend fun APIMethods72Block (
    response: HttpResponse
): Any? {
    val base = APIMethods72BlockType()
    val superType = base::class.java.genericSuperclass!!
    // The cast holds only while the holder's superclass is parameterized; first() yields its Any?
    // argument.
    val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
    return response.call.receive(TypeInfo(Any::class, reifiedType, null))
}
