package com.valdavio.rtl

import io.ktor.client.statement.HttpResponse
import io.ktor.client.call.TypeInfo

import java.lang.reflect.ParameterizedType

// The body type is read from the type argument captured by ObjectTypeReference220.
suspend inline fun apiMethods220Receive(response: HttpResponse): Any {
    // Erasure keeps the type argument, Any, only on the subclass's generic superclass, so
    // reflection reads it there.
    return response.call.receive(TypeInfo(
    Any::class,
        (ObjectTypeReference220::class.java.genericSuperclass!! as ParameterizedType)
        .actualTypeArguments.first()!!
    )) as Any
}
