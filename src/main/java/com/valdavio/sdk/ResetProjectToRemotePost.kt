/*
 * Runs the request the same way as the production reset and returns the complete response body
 * bytes as a success result.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

suspend fun resetProjectToRemotePost(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult.Success<ByteArray> {
    val httpStatement = HttpStatement(builder, client)

    val content = httpStatement.execute {
        it.call.receive(
            TypeInfo(
                ByteArray::class,
                (ResetProjectToRemoteBodyType::class.java.genericSuperclass!! as ParameterizedType).actualTypeArguments.first()!!,
                typeOf<ByteArray>()
            )
        ) as ByteArray
    }

    return ApiResult.Success(content)
}
