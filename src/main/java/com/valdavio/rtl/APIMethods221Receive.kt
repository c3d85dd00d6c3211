package com.valdavio.rtl

import io.ktor.client.statement.HttpResponse
import io.ktor.client.call.TypeInfo

import java.lang.reflect.ParameterizedType

// The body type is read from the type argument captured by ObjectTypeReference221.
suspend inline fun apiMethods221Receive(response: HttpResponse): Any {
    // Erasure keeps the type argument, Any, only on the subclass's generic superclass, where
    // first() takes it.
    return response.call.receive(TypeInfo(
    Any::class,
        (ObjectTypeReference221::class.java.genericSuperclass!! as ParameterizedType)
        .actualTypeArguments.first()!!
    )) as Any
}
