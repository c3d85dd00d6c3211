package com.valdavio.rtl

import io.ktor.client.call.TypeInfo
import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType

private suspend fun apiMethods311Block(
    it: HttpResponse,
): Any? {
    // The anonymous subclass keeps its type argument readable through reflection.
    val superType = object : TypeBase<Any?>() {}.javaClass.genericSuperclass
    val type = (superType as ParameterizedType).actualTypeArguments.first()
    // Callers must pass a response whose body has not yet been read or released.
    return it.call.receive(TypeInfo(Any::class, type, null))
}
