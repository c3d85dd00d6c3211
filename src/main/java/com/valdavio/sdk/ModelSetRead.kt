/*
 * Decodes an HTTP response body into a ModelSet by passing Ktor a TypeInfo whose Java type is read
 * from an anonymous TypeBase subclass.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

val ModelSetRead: suspend (response: HttpResponse) -> ModelSet = { response ->
    // The anonymous subclass keeps ModelSet readable as the generic superclass argument
    val typeBase = object : TypeBase<ModelSet>() {}
    val superType = typeBase::class.java.genericSuperclass!!
    val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
    response.call.receive(
        TypeInfo(
            ModelSet::class,
            reifiedType,
            typeOf<ModelSet>()
        )
    ) as ModelSet
}
