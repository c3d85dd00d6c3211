/*
 * Reads a response body as Any?, taking the reflected type from ReceiveAnyTypeTokenB;
 * StatementRequestA and StatementRequestB pass it as the block to execute.
 */
package com.valdavio.rtl

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType

/**
 * The ParameterizedType cast holds only while the token extends a parameterized supertype;
 * otherwise it throws ClassCastException.
 */
class ReceiveBodyB : suspend (HttpResponse) -> Any? {
    // The body type is read from the token's generic superclass.
    override suspend operator fun invoke(response: HttpResponse): Any? = response.call.receive(
        TypeInfo(
            Any::class,
            (ReceiveAnyTypeTokenB().javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments.first(),
            null
        )
    )
}
