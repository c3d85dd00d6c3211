/*
 * Sends the request through an HttpStatement, receives the body using the reflected Any? type, and
 * returns it as ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import com.valdavio.rtl.TypeBase
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType

suspend fun apiMethods310(client: HttpClient, builder: HttpRequestBuilder) =
    ApiResult.Success(
        HttpStatement(builder, client).execute {
            // The anonymous subclass keeps its type argument readable through reflection.
            val superType = object : TypeBase<Any?>() {}.javaClass.genericSuperclass
            // first() picks the Any? argument, which the JVM sees as Object.
            val type = (superType as ParameterizedType).actualTypeArguments.first()
            // Receiving here, not after execute, matters because the response is released when
            // this block ends.
            it.call.receive(TypeInfo(Any::class, type, null))
        }
    )
