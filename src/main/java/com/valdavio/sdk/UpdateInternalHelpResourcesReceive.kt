/*
 * Reads a response body as InternalHelpResources, giving Ktor both the Java and the Kotlin form of
 * that type.
 */
package com.valdavio.sdk

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

internal class UpdateInternalHelpResourcesReceive {

    @OptIn(ExperimentalStdlibApi::class)
    suspend operator fun invoke(response: HttpResponse): InternalHelpResources {
        // The Java Type is the first type argument of UpdateInternalHelpResourcesType's generic
        // superclass.
        val type = UpdateInternalHelpResourcesType().let { it.javaClass.genericSuperclass as ParameterizedType }.let { it.actualTypeArguments.first() }

        val typeInfo = TypeInfo(
            type = com.valdavio.sdk.InternalHelpResources::class,
            reifiedType = type,
            kotlinType = typeOf<InternalHelpResources>()
        )

        // The cast throws if the body converts to another type.
        return response.call.receive(typeInfo) as InternalHelpResources
    }
}
