/*
 * Decodes a response body into an array of DashboardBase by passing receive the class, the Java
 * type and the Kotlin type.
 */
package com.valdavio.sdk

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

/**
 * The Java type is read from the generic superclass of AllDashboardsGetBlockType, which keeps the
 * element type that a plain class reference drops.
 */
public val allDashboardsGetBlock: suspend (response: HttpResponse) ->
    Array<com.valdavio.sdk.DashboardBase> = {
    it.call.receive(
        TypeInfo(
            Array<com.valdavio.sdk.DashboardBase>::class,
            AllDashboardsGetBlockType()::class.java.genericSuperclass!!.let { superType ->
                    (superType as ParameterizedType).actualTypeArguments.first()!!
                },
            typeOf<Array<com.valdavio.sdk.DashboardBase>>(),
        ),
    ) as Array<com.valdavio.sdk.DashboardBase>
}
