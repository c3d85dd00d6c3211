package com.valdavio.rtl

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType

// Reads the response body, resolving the target type from the type holder's generic superclass.
suspend fun APIMethods720Block (
    response: HttpResponse
): Any? {
    val base = APIMethods720BlockType()
    val superType = base::class.java.genericSuperclass!!
    val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
    // TypeInfo pairs Any as the class with the reflected type, so receive converts the body to it.
    return response.call.receive(TypeInfo(Any::class, reifiedType, null))
}
