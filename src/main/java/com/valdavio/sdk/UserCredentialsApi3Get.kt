/*
 * Builds an HttpStatement from the prepared request and client, decodes the body as
 * CredentialsApi3 and returns it as ApiResult.Success, while errors from sending or decoding are
 * thrown.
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

internal suspend fun userCredentialsApi3Get(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<CredentialsApi3> = ApiResult.Success(
    HttpStatement(builder, client).execute {
        // The reified type is read from the generic superclass of an anonymous subclass.
        val superType = object : TypeBase<CredentialsApi3>() {}.javaClass.genericSuperclass!!
        val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
        // Receiving inside execute reads the body before the statement releases the response.
        it.call.receive(
            TypeInfo(CredentialsApi3::class, reifiedType, typeOf<CredentialsApi3>())
        ) as CredentialsApi3
    }
)
