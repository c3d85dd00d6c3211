/*
 * Receives an HTTP response body as ByteArray, taking the reflected Java type from
 * SearchGroupsGetBytesType, whose generic superclass argument is ByteArray.
 */
package com.valdavio.sdk

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

internal suspend fun searchGroupsGetBytes(response: HttpResponse): ByteArray {
    // The cast fails with ClassCastException if receive returns anything besides a ByteArray.
    return response.call.receive(
        info = TypeInfo(
            type = ByteArray::class,
            // The type argument captured by the type holder's generic superclass
            reifiedType = (SearchGroupsGetBytesType()::class.java.genericSuperclass!! as ParameterizedType).actualTypeArguments.first()!!,
            kotlinType = typeOf<ByteArray>(),
        ),
    ) as ByteArray
}
