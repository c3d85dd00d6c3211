/*
 * Decodes a response body into an Array<DashboardElement>, the same way the aggregate-table LookML
 * receiver does.
 */
package com.valdavio.sdk

import io.ktor.client.call.TypeInfo
import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

public suspend fun receiveDashboardElements(response: HttpResponse): Array<DashboardElement> {
    // Capture the reified Java type through an anonymous generic subclass
    val typeBase = object: TypeBase<Array<DashboardElement>>() {}
    // The superclass is TypeBase parameterized with the element array.
    val superType = typeBase::class.java.genericSuperclass!!
    // This yields the Java array type, which receive needs alongside the KType.
    val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
    // The untyped result is cast to the array.
    return response.call.receive(
        TypeInfo(
            Array<DashboardElement>::class,
            reifiedType,
            typeOf<Array<DashboardElement>>()
        )
    ) as Array<DashboardElement>
}
