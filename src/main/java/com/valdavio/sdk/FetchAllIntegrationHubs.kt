/*
 * Executes the request built by builder on client, reads the entire response body as a ByteArray
 * inside the execute block, and wraps it in ApiResult.Success. The conversion type is taken from
 * the single type argument of AllIntegrationHubsBytesType's superclass, TypeBase<ByteArray>.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.typeOf

@Suppress("IMPLICIT_CAST_TO_ANY", "IMPLICIT_CAST_TO_UNIT_OR_ANY") // Suppress the IMPLICIT_CAST_TO_ANY warning
suspend inline fun fetchAllIntegrationHubs(
    client: HttpClient,
    builder: HttpRequestBuilder,
): ApiResult.Success<ByteArray> {
    val statement = HttpStatement(builder, client).receive<HttpStatement>()
    val byteArray = statement.execute { response: HttpResponse ->
        // The generic superclass of the type holder carries the reified ByteArray type
        val superType = AllIntegrationHubsBytesType::class.java.genericSuperclass!!
        val reifiedType: Type = (superType as ParameterizedType).actualTypeArguments.first()!!
        response.call.receive(
            TypeInfo(ByteArray::class, reifiedType, typeOf<ByteArray>())
        ) as ByteArray
    }
    // Success is the only result returned; errors from the request, the reflection or the body
    // conversion propagate as exceptions.
    return ApiResult.Success(byteArray)
}
