/*
 * Turns a response body into a ByteArray, taking the reflected type from the argument that
 * DashboardLookmlGetBodyType gives TypeBase.
 */
package com.valdavio.sdk

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

suspend fun dashboardLookmlGetBody(response: HttpResponse): ByteArray {
    val call = response.call
    val type = DashboardLookmlGetBodyType()::class.java
    // The cast throws if the superclass carries no type arguments, but TypeBase<ByteArray> yields
    // byte[] first.
    val childType = type.genericSuperclass!! as ParameterizedType
    val kType = childType.actualTypeArguments.first()!!
    val typeInfo =
        TypeInfo(
            ByteArray::class,
            kType,
            typeOf<ByteArray>(),
        )
    return call.receive(typeInfo) as ByteArray
}
