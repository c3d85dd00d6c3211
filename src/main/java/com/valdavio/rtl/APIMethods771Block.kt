/*
 * Reads a response body as Any, taking its reflected type from APIMethods771Reference2's
 * superclass argument and passing no Kotlin type.
 */
package com.valdavio.rtl

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType

internal suspend fun apiMethods771Block(it: HttpResponse): Any {
    val t = it.call
    return t.receive(TypeInfo(type = Any::class, reifiedType = (APIMethods771Reference2()::class.java.genericSuperclass!! as ParameterizedType).actualTypeArguments.first()!!, kotlinType = null))
}
