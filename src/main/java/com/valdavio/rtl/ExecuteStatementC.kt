/*
 * Top-level copies of the type token and body decoder. ReceiveBodyC receives a response body as
 * the type read reflectively from AnyTypeTokenC's generic superclass.
 */
package com.valdavio.rtl

import com.valdavio.rtl.TypeBase
import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType

class HttpStatementTypeTokenC : TypeBase<HttpStatement>()

/**
 * Fits HttpStatement.execute as its block, so decoding finishes before the response is released.
 */
class ReceiveBodyC : suspend (HttpResponse) -> Any? {
    // The type token's generic superclass carries the body type at runtime.
    override suspend operator fun invoke(response: HttpResponse): Any? = response.call.receive(
        TypeInfo(
            Any::class,
            (AnyTypeTokenC::class.java.genericSuperclass!! as ParameterizedType)
                .actualTypeArguments
                .first()!!,
            null
        )
    )
}

/**
 * Reflection sees its argument Any as java.lang.Object.
 */
class AnyTypeTokenC : TypeBase<Any>()
