/*
 * Reads an HTTP response body as raw bytes via Ktor's receive, building its TypeInfo from
 * ByteArray plus the Java type argument reflected from a type holder.
 */
package com.valdavio.sdk

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

internal suspend fun searchFoldersGetBytes(response: HttpResponse): ByteArray {
    // The result is cast to ByteArray, so a body converted to any other type throws
    // ClassCastException.
    return response.call.receive(
        info = TypeInfo(
            type = ByteArray::class,
            // The type argument captured by the type holder's generic superclass
            reifiedType = (SearchFoldersGetBytesType()::class.java.genericSuperclass!! as ParameterizedType).actualTypeArguments.first()!!,
            kotlinType = typeOf<ByteArray>(),
        ),
    ) as ByteArray
}
