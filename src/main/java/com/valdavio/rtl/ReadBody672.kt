/*
 * Decodes a response body as Any, building TypeInfo from a reflected TypeBase<Any> argument as the
 * execute block in APIMethods671 does.
 */
package com.valdavio.rtl

import io.ktor.client.call.TypeInfo
import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

class ReadBody672 {
  suspend operator fun invoke(resp: HttpResponse) : Any? {
    // The anonymous subclass keeps the type argument for reflection
    val base = object : TypeBase<Any>() {}
    val superType = base::class.java.genericSuperclass!!
    // genericSuperclass here is TypeBase<Any>, so its single type argument is Object.
    val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
    return resp.call.receive(TypeInfo(Any::class, reifiedType, typeOf<Any>()))
  }
}
