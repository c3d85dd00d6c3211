/*
 * Reads a whole HTTP response body as a ByteArray, giving Ktor the Java type of ByteArray taken
 * from an anonymous TypeBase subclass.
 */
package com.valdavio.sdk

import io.ktor.client.call.TypeInfo
import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

@PublishedApi
@OptIn(ExperimentalStdlibApi::class)
internal suspend inline fun GitDeployKeyReadBytes(response: HttpResponse): ByteArray {
    // The anonymous subclass keeps ByteArray as the argument of its generic superclass.
    val base = object : TypeBase<ByteArray>() {}
    val superType = base::class.java.genericSuperclass!!
    // The superclass is TypeBase<ByteArray>, so its first and only type argument is the ByteArray
    // class.
    val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
    return response.call.receive(TypeInfo(ByteArray::class, reifiedType, typeOf<ByteArray>())) as ByteArray
}
