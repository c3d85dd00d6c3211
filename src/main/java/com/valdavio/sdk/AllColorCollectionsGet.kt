package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

/**
 * Executes the request built by [requestBuilder] and reads the response body as bytes.
 *
 * @return the body [ByteArray] wrapped in [ApiResult.Success]
 */
suspend fun HttpClient.getAllColorCollections(
    requestBuilder: HttpRequestBuilder
): ApiResult<ByteArray> {
    val request = HttpStatement(requestBuilder, this).receive<HttpStatement>()
    // The body is read inside the block because execute releases the response once the block
    // returns.
    val result: ByteArray = request.execute { response: HttpResponse ->
        val receiveType = AllColorCollectionsByteArrayType::class.java
        // Reads ByteArray back from the TypeBase superclass; a raw superclass would fail this
        // cast.
        val bodyType = (receiveType.genericSuperclass!! as ParameterizedType).actualTypeArguments.first()!!
        response.call.receive(TypeInfo(ByteArray::class, bodyType, typeOf<ByteArray>())) as ByteArray
        }
    return ApiResult.Success(result)
}
