/*
 * Decodes a response body into a Dashboard by building Ktor TypeInfo from the Java type that
 * MoveDashboardPatchDashboardType records on its generic superclass.
 */
package com.valdavio.sdk

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

val MoveDashboardPatchRead: suspend (response: HttpResponse) -> Dashboard = { response ->
    // The subclass keeps Dashboard readable as the generic superclass argument
    val typeBase = MoveDashboardPatchDashboardType()
    val superType = typeBase::class.java.genericSuperclass!!
    val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
    response.call.receive(
        TypeInfo(
            Dashboard::class,
            reifiedType,
            typeOf<Dashboard>()
        )
    ) as Dashboard
}
