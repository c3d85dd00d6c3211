package com.valdavio.sdk

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

/**
 * EnqueueAlertVoidType must extend TypeBase<Void> directly, or the ParameterizedType cast and
 * first() fail.
 */
internal suspend fun HttpResponse.readEnqueueAlertResponse(): Void {
    // The reified Java type is taken from the generic superclass of the TypeBase subclass.
    val typeInfo = TypeInfo(
        Void::class,
        (EnqueueAlertVoidType().javaClass.genericSuperclass!! as ParameterizedType).actualTypeArguments.first()!!,
        typeOf<Void>()
    )
    return call.receive(typeInfo) as Void
}
