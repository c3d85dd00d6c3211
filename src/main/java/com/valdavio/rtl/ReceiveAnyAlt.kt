/*
 * Decodes a response body as Any in the same steps as ReceiveAny: reflect AnyTypeToken's supertype
 * argument, build TypeInfo, then receive.
 */
package com.valdavio.rtl

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType

class ReceiveAnyAlt {

    suspend operator fun invoke(response: HttpResponse): Any? {
        val token = AnyTypeToken()
        val parameterizedType = (token::class.java.genericSuperclass!! as ParameterizedType)
        val type = parameterizedType.actualTypeArguments.first()!!
        val typeInfo = TypeInfo(Any::class, type)
        // receive uses this TypeInfo to choose how to decode the body.
        return response.call.receive(typeInfo)
    }
}
