/*
 * Reads a whole HTTP response body as a ByteArray, taking the Java type handed to Ktor from the
 * generic superclass of GraphDerivedTablesForModelBytesType.
 */
package com.valdavio.sdk

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

@PublishedApi
@OptIn(ExperimentalStdlibApi::class)
internal suspend inline fun GraphDerivedTablesForModelReadBytes(response: HttpResponse): ByteArray {
    // The type token keeps ByteArray as the argument of its generic superclass.
    val base = GraphDerivedTablesForModelBytesType()
    val superType = base::class.java.genericSuperclass!!
    val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
    // Receive with a TypeInfo returns Any, so the result is cast back to ByteArray.
    return response.call.receive(TypeInfo(ByteArray::class, reifiedType, typeOf<ByteArray>())) as ByteArray
}
