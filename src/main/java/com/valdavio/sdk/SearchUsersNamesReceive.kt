package com.valdavio.sdk

import io.ktor.client.call.TypeInfo
import io.ktor.client.statement.HttpResponse
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
public suspend fun searchUsersNamesReceive(response: HttpResponse): Array<User> {
    val call = response.call
    // The reified body type is read from the generic superclass of the type token
    val base = SearchUsersNamesResultType()
    // Java generics are erased, so the argument is recoverable only because the token subclass
    // names a concrete type.
    val superType = base::class.java.genericSuperclass!!
    // The cast and first() throw unless that superclass has a type argument.
    val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
    val typeInfo = TypeInfo(Array<User>::class, reifiedType, typeOf<Array<User>>())
    return call.receive(typeInfo) as Array<User>
}
