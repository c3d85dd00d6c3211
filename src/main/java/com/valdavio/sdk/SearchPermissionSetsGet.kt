/*
 * Sends the request described by the builder through the client and returns the response body,
 * read as a ByteArray, wrapped in ApiResult.Success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

class SearchPermissionSetsGet(private val client: HttpClient, private val builder: HttpRequestBuilder) {
    suspend operator fun invoke(): ApiResult.Success<ByteArray> {
        // A fresh statement is built from the shared builder on every invocation.
        val statement = HttpStatement(builder, client)
        return ApiResult.Success(
            statement.execute {
                response ->
                // The reified ByteArray type is read from the TypeBase subclass's generic superclass.
                SearchPermissionSetsBytesType()
                val superType = SearchPermissionSetsBytesType::class.java.genericSuperclass!! as ParameterizedType
                // The type argument is ByteArray, so it matches the ByteArray class passed to
                // TypeInfo.
                val type = superType.actualTypeArguments.first()!!
                // Errors from receive or the cast propagate out of invoke, because it returns only
                // Success.
                @Suppress("UNCHECKED_CAST")
                response.call.receive(TypeInfo(ByteArray::class, type, typeOf<ByteArray>())) as ByteArray
            }
        )
    }
}
