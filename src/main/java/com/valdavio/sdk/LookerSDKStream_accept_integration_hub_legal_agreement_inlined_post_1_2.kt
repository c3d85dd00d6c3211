/*
 * Reads a response body as a ByteArray by building a TypeInfo whose Java type comes from the
 * generic superclass of a TypeBase<ByteArray> subclass, then casting what receive returns.
 */
package com.valdavio.sdk

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

suspend fun LookerSDKStream_accept_integration_hub_legal_agreement_inlined_post_1_2(
    response: HttpResponse,
): ByteArray {
    // The reified type is read from the generic superclass of the type holder.
    val base = LookerSDKStream_accept_integration_hub_legal_agreement_inlined_post_1_2_1()
    val superType = base::class.java.genericSuperclass!!
    // The superclass is TypeBase<ByteArray>, so its first type argument is ByteArray's Java type.
    val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
    val ti = TypeInfo(
        ByteArray::class,
        reifiedType,
        typeOf<ByteArray>(),
    )
    val body = response.call.receive(ti)
    return body as ByteArray
}
