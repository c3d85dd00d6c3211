/*
 * Decodes a response body as DashboardAggregateTableLookml by giving Ktor's receive a full
 * TypeInfo: Kotlin class, Java type and KType.
 */
package com.valdavio.sdk

import io.ktor.client.call.TypeInfo
import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

public suspend fun receiveDashboardAggregateTableLookml(response: HttpResponse): DashboardAggregateTableLookml {
    // Capture the reified Java type through an anonymous generic subclass
    val typeBase = object : TypeBase<DashboardAggregateTableLookml>() {}
    // The anonymous subclass's superclass is TypeBase<DashboardAggregateTableLookml>, so
    // reflection sees a ParameterizedType.
    val superType = typeBase::class.java.genericSuperclass!!
    // Its single type argument is the Java type.
    val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
    // receive returns Any, so the result is cast back.
    return response.call.receive(
        TypeInfo(
            DashboardAggregateTableLookml::class,
            reifiedType,
            typeOf<DashboardAggregateTableLookml>()
        )
    ) as DashboardAggregateTableLookml
}
