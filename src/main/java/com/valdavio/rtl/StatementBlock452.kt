/*
 * Module-internal copy of the body decoder: it receives the response body as reified T through a
 * TypeInfo of T's class, Java type and KType.
 */
package com.valdavio.rtl

import io.ktor.client.call.TypeInfo
import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
internal suspend inline fun <reified T> statementBlock452(response: HttpResponse): T {
    val call = response.call
    // The anonymous subclass keeps the reified type argument readable at runtime.
    val typeBase = object : TypeBase<T>() {}
    val superType = typeBase::class.java.genericSuperclass!!
    // Throws if the anonymous class's superclass is not parameterized, through the !! or the
    // ParameterizedType cast.
    val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
    return call.receive(TypeInfo(T::class, reifiedType, typeOf<T>())) as T
}
