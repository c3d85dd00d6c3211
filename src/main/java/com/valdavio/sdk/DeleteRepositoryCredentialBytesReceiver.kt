package com.valdavio.sdk

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

suspend fun HttpResponse.receiveDeleteRepositoryCredentialBytes(): ByteArray {
    // The reified element type is taken from the generic superclass of the type holder.
    val base = DeleteRepositoryCredentialBytesType()
    val superType = base::class.java.genericSuperclass!!
    // Throws ClassCastException unless the holder extends a parameterized TypeBase; its first
    // argument here is ByteArray.
    val typeToken = (superType as ParameterizedType).actualTypeArguments.first()!!
    return this.call.receive(TypeInfo(ByteArray::class, typeToken, typeOf<ByteArray>())) as ByteArray
}
