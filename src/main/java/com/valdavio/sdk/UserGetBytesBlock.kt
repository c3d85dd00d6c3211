package com.valdavio.sdk

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

/**
 * The type argument of UserGetBytesType's superclass drives receive; a non-ByteArray result makes
 * the cast throw.
 */
internal suspend fun HttpResponse.userGetBytesBlock() = call.receive(
    TypeInfo(
        ByteArray::class,
        // The reified type is read from the generic superclass of the marker type
        (UserGetBytesType::class.java.genericSuperclass!! as ParameterizedType).actualTypeArguments.first()!!,
        typeOf<ByteArray>()
    )
) as ByteArray
