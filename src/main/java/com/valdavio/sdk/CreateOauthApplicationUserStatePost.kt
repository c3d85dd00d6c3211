/*
 * Runs the builder's request through the client, receives the response body as a ByteArray inside
 * execute and returns it wrapped in ApiResult.Success; nothing here catches exceptions, so they
 * reach the caller.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import com.valdavio.rtl.TypeBase
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
internal suspend inline fun createOauthApplicationUserStatePost(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<ByteArray> =
    ApiResult.Success(
        HttpStatement(builder, client).receive<HttpStatement>().execute {
            // The reified body type is read from the generic superclass of an anonymous TypeBase
            val typeBase = object : TypeBase<ByteArray>() {}
            val superType = typeBase::class.java.genericSuperclass!!
            // The first actual type argument of TypeBase<ByteArray> is the Java type handed to
            // TypeInfo below, next to the KClass and KType.
            val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
            it.call.receive(
                TypeInfo(ByteArray::class, reifiedType, typeOf<ByteArray>())
            ) as ByteArray
        }
    )
