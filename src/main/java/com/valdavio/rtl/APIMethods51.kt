/*
 * Builds an HttpStatement from the builder and client, executes it and decodes the response body
 * into the reified type T. The full generic type of T is read at runtime from an anonymous
 * TypeBase subclass and passed to Ktor's receive as a TypeInfo. Failures in sending or decoding
 * propagate as exceptions, so any value returned is ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import com.valdavio.rtl.TypeBase
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.complete
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

internal suspend inline fun <reified T> apiMethods51(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<Any?> {
    var httpStatement: HttpStatement = HttpStatement(builder, client)
    when (HttpStatement::class) {
        HttpStatement::class -> Unit
        HttpResponse::class -> httpStatement = httpStatement.execute() as HttpStatement
        else -> {
            val r = httpStatement.executeUnsafe()
            try {
                // The anonymous subclass keeps the generic argument readable at runtime
                val typeBase = object : TypeBase<HttpStatement>() {}
                val superType = typeBase::class.java.genericSuperclass!!
                val type = (superType as ParameterizedType).actualTypeArguments.first()!!
                httpStatement = r.call.receive(
                    TypeInfo(
                        HttpStatement::class,
                        type,
                        typeOf<HttpStatement>()
                    )
                ) as HttpStatement
            } finally {
                r.complete()
            }
        }
    }
    // Ktor releases the response once this block returns, so the body has to be decoded inside it.
    val result = httpStatement.execute { response ->
        val typeBase = object : TypeBase<T>() {}
        val superType = typeBase::class.java.genericSuperclass!!
        // For T = List<String> this gives the parameterized List<String> type, not the erased List
        // class.
        val type = (superType as ParameterizedType).actualTypeArguments.first()!!
        response.call.receive(TypeInfo(T::class, type, typeOf<T>())) as T
    }

    return ApiResult.Success(result)
}
