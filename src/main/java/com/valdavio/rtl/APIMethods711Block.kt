package com.valdavio.rtl

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType

private suspend fun APIMethods711Block(response: HttpResponse): Any? {
    // The runtime type argument is read from the generic superclass of the type reference.
    val superType = APIMethods711ObjectType()::class.java.genericSuperclass!!
    // Any? appears to reflection as Object, so reifiedType is Object and kotlinType stays null.
    val receive: Any? = response.call.receive(
            TypeInfo(
                    type = Any::class,
                    reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!,
                    kotlinType = null
            )
    )
    return receive
}
