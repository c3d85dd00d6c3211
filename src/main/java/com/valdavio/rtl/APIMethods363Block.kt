package com.valdavio.rtl

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

suspend fun APIMethods363Block(response: HttpResponse): Any{
    // The response type is read from the type argument of the marker subclass
    val responseType: Type = (APIMethods363BlockType()::class.java.genericSuperclass!! as ParameterizedType).actualTypeArguments.first()!!
    // With TypeBase<Any> the reflected argument is java.lang.Object, so no narrower body type is
    // requested.
    return response.call.receive(TypeInfo(Any::class, responseType, null))
}
