/*
 * Receives an HTTP response body as Any by building Ktor TypeInfo from the type argument that
 * AnyTypeToken's superclass carries.
 */
package com.valdavio.rtl

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType

class ReceiveAny {

    suspend operator fun invoke(response: HttpResponse): Any? {
        // The token's generic superclass carries the type argument to receive as
        val token = AnyTypeToken()
        val parameterizedType = (token::class.java.genericSuperclass!! as ParameterizedType)
        // This yields Any, the only argument AnyTypeToken passes to TypeBase.
        val type = parameterizedType.actualTypeArguments.first()!!
        val typeInfo = TypeInfo(Any::class, type)
        return response.call.receive(typeInfo)
    }
}
