/*
 * Decodes an HttpResponse body into the reified type T through Ktor's receive.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

internal suspend inline fun <reified T> apiMethods511Block(response: HttpResponse): T {
    // The anonymous subclass keeps the generic argument readable at runtime
    val typeBase = object : TypeBase<T>() {}
    val superType = typeBase::class.java.genericSuperclass!!
    // The superclass argument keeps generic parameters, so List<String> stays List<String> instead
    // of plain List.
    val type = (superType as ParameterizedType).actualTypeArguments.first()!!
    return response.call.receive(TypeInfo(T::class, type, typeOf<T>())) as T
}
