package com.valdavio.rtl

import io.ktor.client.call.TypeInfo
import io.ktor.client.call.d_2
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType

/**
 * Any? reflects as java.lang.Object, and no Kotlin type is passed.
 */
suspend fun apiMethods94Inner(response: HttpResponse): Any? = response.call.k(
    TypeInfo(Any::class,(object : d_2<Any?>() {}).javaClass.genericSuperclass.let {
      (it as ParameterizedType).actualTypeArguments.first()
    }, null )
)
