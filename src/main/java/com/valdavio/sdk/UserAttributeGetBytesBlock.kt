package com.valdavio.sdk

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

/**
 * The type argument of UserAttributeBytesType's superclass drives receive; if receive returns
 * anything other than ByteArray, the cast throws.
 */
internal suspend fun HttpResponse.userAttributeGetBytesBlock() = call.receive(
    TypeInfo(
        ByteArray::class,
        // The reified type is read from the generic superclass of the marker type
        (UserAttributeBytesType::class.java.genericSuperclass!! as ParameterizedType).actualTypeArguments.first()!!,
        typeOf<ByteArray>()
    )
) as ByteArray
