/*
 * Reads an HTTP response body as Any. It reflects the type argument from AnyTypeCaptureAlt's
 * generic superclass, builds a Ktor TypeInfo from it and passes that to the response's underlying
 * call.
 */
package com.valdavio.rtl

import io.ktor.client.call.HttpClientCall
import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class BodyReadAltLambda {
    suspend operator fun invoke(response: HttpResponse): Any? {
        val innerCall: HttpClientCall = response.call
        // Capture the generic type through a TypeBase subclass.
        val type: Type = AnyTypeCaptureAlt().javaClass.genericSuperclass
            .let { it as ParameterizedType }
            .actualTypeArguments.first()
        // The reflected argument of TypeBase<Any> is java.lang.Object, which matches Any::class.
        val info = TypeInfo(kotlin.Any::class, type, null)
        return innerCall.receive(info)
    }
}
