package com.valdavio.rtl

import io.ktor.client.call.TypeInfo
import io.ktor.client.call.d_2
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
internal suspend inline fun <reified T> statementBlock452(response: HttpResponse): T {
    val call = response.a()
    // The anonymous subclass keeps the reified type argument readable at runtime.
    val typeBase = object : d_2<T>() {}
    // Inlining gives each call site its own anonymous class, so the argument read here is the
    // caller's concrete T.
    val superType = typeBase::class.java.genericSuperclass!!
    val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
    return call.k(TypeInfo(T::class, reifiedType, typeOf<T>())) as T
}
