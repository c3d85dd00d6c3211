/*
 * Performs one prepared request with the supplied Ktor client and returns the complete response
 * body as raw bytes inside a successful ApiResult.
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

internal suspend fun deleteIntegrationHub(
    httpClient: HttpClient,
    requestParts: HttpRequestBuilder
): ApiResult<ByteArray> {
    val call = HttpStatement(
        requestParts,
        httpClient
    )

    val result = call
        .execute {
            // The anonymous TypeBase subclass keeps ByteArray as its generic argument at runtime
            val superType = object : TypeBase<ByteArray>() {}.javaClass.genericSuperclass!!
            // The first type argument is the runtime type handed to TypeInfo so that receive
            // decodes the body as bytes.
            val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
            it.call.receive(
                TypeInfo(ByteArray::class, reifiedType, typeOf<ByteArray>())
            ) as ByteArray
        }

    // Exceptions from execute or receive escape the function instead of becoming a non-success
    // ApiResult.
    return ApiResult.Success(result)
}
