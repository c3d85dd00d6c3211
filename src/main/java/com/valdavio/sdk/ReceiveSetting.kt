/*
 * Decodes an HTTP response body into Setting, building Ktor TypeInfo from a reflectively recovered
 * Java type.
 */
package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

internal suspend inline fun HttpResponse.receiveSetting(): Setting {
    val call = this.call
    // The generic superclass of the subclass carries the reified type argument
    val reifiedType = object: TypeBase<Setting>() {}
    val superType = reifiedType::class.java.genericSuperclass!!
    // The first actual argument of TypeBase<Setting> is the Setting type passed as reifiedType.
    val typeArgument=(superType as ParameterizedType).actualTypeArguments.first()!!
    val typeInfo = TypeInfo(type=Setting::class, reifiedType=typeArgument, kotlinType=typeOf<Setting>())
    return call.receive(typeInfo) as Setting
}
