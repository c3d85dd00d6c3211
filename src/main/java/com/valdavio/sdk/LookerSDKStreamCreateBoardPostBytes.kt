package com.valdavio.sdk

import com.valdavio.rtl.TypeBase
import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
suspend inline fun HttpResponse.createBoardPostBytes(): ByteArray {
    // Resolve the reified ByteArray type through the generic superclass of a TypeBase subclass.
    val typeBase = object : TypeBase<ByteArray>() {}
    val superType = typeBase.javaClass.genericSuperclass!!
    // The anonymous subclass records ByteArray in its superclass signature, so the first type
    // argument survives erasure and can be read here.
    val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
    return call.receive(TypeInfo(ByteArray::class, reifiedType, typeOf<ByteArray>())) as ByteArray
}
