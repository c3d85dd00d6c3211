/*
 * Decodes a response body as Any?; TypeInfo takes its Java type from the type argument recorded on
 * an anonymous TypeBase subclass.
 */
package com.valdavio.rtl

import io.ktor.client.call.TypeInfo
import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType

suspend fun apiMethods94Inner(response: HttpResponse): Any? = response.call.receive(
    TypeInfo(Any::class,(object : TypeBase<Any?>() {}).javaClass.genericSuperclass.let {
      (it as ParameterizedType).actualTypeArguments.first()
    }, null )
)
