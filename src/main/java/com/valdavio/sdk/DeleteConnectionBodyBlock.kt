/*
 * Reads an HTTP response body as raw bytes by calling call.receive with a TypeInfo built by hand.
 */
package com.valdavio.sdk

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

class DeleteConnectionBodyBlock {
    suspend operator fun invoke(response: HttpResponse): ByteArray {
        val info = TypeInfo(
            type = ByteArray::class,
            reifiedType = (with(DeleteConnectionDelete1LambdaType()) {
                // The Java type is the first type argument of the generic superclass of
                // DeleteConnectionDelete1LambdaType; the cast throws if that superclass is not
                // parameterized.
                this::class.java.genericSuperclass!!
            } as ParameterizedType)
                .actualTypeArguments
                .first(),
            kotlinType = typeOf<ByteArray>(),
        )
        return response.call.receive(
            info = info
        ) as ByteArray
    }
}
