/*
 * Executes the prepared request on the client, decodes the response body as an array of
 * UserAttributeWithValue and wraps it in ApiResult.Success, so errors from sending or decoding are
 * thrown, not returned.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import com.valdavio.rtl.TypeBase
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

internal suspend fun userAttributeUserValuesGet(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<Array<UserAttributeWithValue>> = ApiResult.Success(
    client.userAttributeUserValuesGet(builder).execute {
        // The reified type is read from the generic superclass of an anonymous subclass.
        val superType = object : TypeBase<Array<UserAttributeWithValue>>() {}.javaClass.genericSuperclass!!
        // The anonymous subclass names one type argument, so first() yields the full array type
        // with its element type.
        val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
        it.call.receive(
            TypeInfo(Array<UserAttributeWithValue>::class, reifiedType, typeOf<Array<UserAttributeWithValue>>())
        ) as Array<UserAttributeWithValue>
    }
)

/**
 * Both functions compile to static methods taking HttpClient and HttpRequestBuilder, and this JVM
 * name keeps their signatures apart.
 */
@JvmName("userAttributeUserValuesStatement")
private suspend fun HttpClient.userAttributeUserValuesGet(builder: HttpRequestBuilder) =
    HttpStatement(builder, this)
