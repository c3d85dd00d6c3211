/*
 * Executes a prepared HTTP request on the client and returns the complete response body as a
 * ByteArray inside ApiResult.Success. The body type handed to receive comes from
 * DeleteCommandDelete1LambdaType's generic superclass.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

/**
 * No failure result is created here, so errors from the request or body read propagate.
 */
internal suspend fun deleteCommandDelete1(client: HttpClient, builder: HttpRequestBuilder):
        ApiResult<ByteArray> = HttpStatement(builder, client).execute {
                // The reified element type is read from the generic superclass of the type holder
                val superType = DeleteCommandDelete1LambdaType()::class.java.genericSuperclass!!
                // The holder's superclass is TypeBase<ByteArray>, so this yields ByteArray.
                val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
                it.call.receive(
                    TypeInfo(
                        ByteArray::class,
                        reifiedType,
                        typeOf<ByteArray>())
                    ) as ByteArray
            }.let { ApiResult.Success(it) }
