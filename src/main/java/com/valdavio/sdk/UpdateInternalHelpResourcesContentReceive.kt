/*
 * Reads a response body as InternalHelpResourcesContent, giving Ktor both the Java and the Kotlin
 * form of that type.
 */
package com.valdavio.sdk

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

internal class UpdateInternalHelpResourcesContentReceive {

    @OptIn(ExperimentalStdlibApi::class)
    suspend operator fun invoke(response: HttpResponse): InternalHelpResourcesContent {
        // The subclass fixes TypeBase's argument, so its generic superclass keeps the type despite
        // erasure.
        val type = UpdateInternalHelpResourcesContentType().let { it.javaClass.genericSuperclass as ParameterizedType }.let { it.actualTypeArguments.first() }

        val typeInfo = TypeInfo(
            type = com.valdavio.sdk.InternalHelpResourcesContent::class,
            reifiedType = type,
            kotlinType = typeOf<InternalHelpResourcesContent>()
        )

        // The cast throws if the body converts to another type.
        return response.call.receive(typeInfo) as InternalHelpResourcesContent
    }
}
