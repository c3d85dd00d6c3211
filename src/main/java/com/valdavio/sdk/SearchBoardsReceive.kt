/*
 * Decodes the response body into a Board array, describing the target type to the call's receive
 * through a three-part TypeInfo.
 */
package com.valdavio.sdk

import io.ktor.client.call.TypeInfo
import com.valdavio.rtl.TypeBase
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
public suspend fun HttpResponse.searchBoardsReceive(): Array<Board>  {
    // The element type is read from the generic superclass of an anonymous subclass
    val typeBase = object : TypeBase<Array<Board>>() {}
    val superType = typeBase::class.java.genericSuperclass!!
    // The anonymous subclass keeps Array<Board> as TypeBase's first type argument at runtime,
    // despite erasure.
    val localType = (superType as ParameterizedType).actualTypeArguments.first()!!
    return (this.call.receive(TypeInfo(
            Array<Board>::class,
            localType,
            typeOf<Array<Board>>()
            )) as Array<Board>)
}
