/*
 * Reads an HTTP response body as a ByteArray through Ktor's receive; DatagroupPatch runs it inside
 * HttpStatement.execute before wrapping the bytes in ApiResult.Success.
 */
package com.valdavio.sdk

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

// Reads the whole response body as raw bytes.
internal object DatagroupBodyReader {
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun read(response: HttpResponse): ByteArray {
        // DatagroupByteArrayType extends TypeBase<ByteArray>, so the first type argument of its
        // generic superclass resolves to ByteArray for the TypeInfo.
        return response.call.receive(
            TypeInfo(
                ByteArray::class,
                DatagroupByteArrayType()::class.java.genericSuperclass.let{
                    (it as ParameterizedType).actualTypeArguments.first()
                },
                typeOf<ByteArray>()
            )
        ) as ByteArray
    }
}
