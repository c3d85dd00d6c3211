/*
 * Runs the builder's request on this client, decodes the body as the reified T and wraps it in
 * ApiResult.Success. An exception from executing or decoding is thrown to the caller, not
 * returned.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
suspend inline fun <reified T : Any> HttpClient.receiveResult(
    builder: HttpRequestBuilder
): ApiResult<T> =
    ApiResult.Success(
        HttpStatement(builder, this@receiveResult).execute() {
            val call = it.call
            // The anonymous subclass keeps T as the type argument of its generic superclass
            val ref = object: com.valdavio.rtl.TypeBase<T>() {}
            // For T = List<String>, this gives the parameterized type List<String>, not the raw
            // List.
            val t = (ref::class.java.genericSuperclass as ParameterizedType).actualTypeArguments.first()
            // TypeInfo carries T's KClass, its Java Type and its KType, so the body is converted
            // to the full generic type.
            val tr = TypeInfo(T::class, t, typeOf<T>())
            call.receive(tr) as T
        }
    )
