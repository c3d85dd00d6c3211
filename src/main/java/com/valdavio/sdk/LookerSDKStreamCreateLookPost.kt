/*
 * Sends the prepared request through the client, reads the complete response into memory as bytes,
 * and returns it in a success result.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

suspend fun createLookPost(
    client: HttpClient,
    httpRequestBuilder: HttpRequestBuilder
): ApiResult<ByteArray> {
    val statement = HttpStatement(
        builder = httpRequestBuilder,
        client = client
    )

    // Reading happens inside the block since the response is released after the block returns.
    val rawResponse = statement.execute { httpResponse ->
        // The reified body type is read from the type argument of the TypeBase subclass
        val type = LookerSDKStreamCreateLookBytesType::class.java
        val superType = type.genericSuperclass as ParameterizedType
        val actualType = superType.actualTypeArguments.first()
        httpResponse.call.receive(TypeInfo(ByteArray::class, actualType, typeOf<ByteArray>())) as ByteArray
    }
    // The result is Success whenever execution returns, and failures surface as exceptions.
    return ApiResult.Success(rawResponse)
}
