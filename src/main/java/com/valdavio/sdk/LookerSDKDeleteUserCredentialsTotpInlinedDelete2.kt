/*
 * Decodes a response body as a String, building Ktor's TypeInfo from a type holder's generic
 * superclass argument.
 */
package com.valdavio.sdk

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
suspend fun lookerSDKDeleteUserCredentialsTotpInlinedDelete2(
    response: HttpResponse
) : String {
    // Reads the reified String type from the type holder's generic superclass.
    val base = LookerSDKDeleteUserCredentialsTotpStringType()
    val superType = base::class.java.genericSuperclass!!
    // The cast throws ClassCastException if the superclass is not parameterized, and first() takes
    // its only argument.
    val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
    // The final cast needs the registered body converter to yield a String.
    return response.call.receive(TypeInfo(String::class, reifiedType, typeOf<String>())) as String
}
