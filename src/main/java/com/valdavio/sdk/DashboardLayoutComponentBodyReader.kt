/*
 * Reads an HTTP response body as a ByteArray through Ktor's receive, describing the target type
 * reflectively; DashboardLayoutComponentPatch calls it inside its statement's execute block.
 */
package com.valdavio.sdk

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

// Reads the whole response body as raw bytes.
internal object DashboardLayoutComponentBodyReader {
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun read(response: HttpResponse): ByteArray {
        // The Java type is the first type argument of the marker class's generic superclass, which
        // must be a parameterized type; the final cast enforces the ByteArray result.
        return response.call.receive(
            TypeInfo(
                ByteArray::class,
                DashboardLayoutComponentByteArrayType()::class.java.genericSuperclass.let{
                    (it as ParameterizedType).actualTypeArguments.first()
                },
                typeOf<ByteArray>()
            )
        ) as ByteArray
    }
}
