/*
 * Executes the builder's request on the given client, reads the response body as a ByteArray and
 * wraps it in ApiResult.Success; exceptions are not caught here.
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
internal suspend inline fun createModelSetPost(client: HttpClient, builder: HttpRequestBuilder): ApiResult<ByteArray> =
    ApiResult.Success(
        HttpStatement(builder, client).receive<HttpStatement>().execute {
            // The reified body type is read from the generic superclass of an anonymous TypeBase
            val typeBase = object : TypeBase<ByteArray>() {}
            // Because the anonymous object subclasses TypeBase<ByteArray>, its generic superclass
            // keeps the type argument at runtime.
            val superType = typeBase::class.java.genericSuperclass!!
            val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
            // The cast throws ClassCastException if the body is received as another type.
            it.call.receive(
                TypeInfo(ByteArray::class, reifiedType, typeOf<ByteArray>())
            ) as ByteArray
        }
    )
