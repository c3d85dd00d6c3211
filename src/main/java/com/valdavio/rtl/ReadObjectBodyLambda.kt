/*
 * Reads an HTTP response body as Any, taking the reflected body type from ObjectBodyTypeToken;
 * both statement helpers use it.
 */
package com.valdavio.rtl

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

/**
 * Each access returns the same readObjectBody lambda.
 */
internal val ReadObjectBodyLambda: suspend (response: HttpResponse) -> Any
    get() = readObjectBody

/**
 * For TypeBase<Any>, the first actual type argument is java.lang.Object, which receive gets
 * together with Any's KClass and KType.
 */
@OptIn(ExperimentalStdlibApi::class)
internal val readObjectBody: suspend (response: HttpResponse) -> Any = { response ->
    // Resolve the body type from the token's generic superclass
    val superType = ObjectBodyTypeToken()::class.java.genericSuperclass!!
    val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
    val typeInfo = TypeInfo(Any::class, reifiedType, typeOf<Any>())
    response.call.receive(typeInfo) as Any
}
