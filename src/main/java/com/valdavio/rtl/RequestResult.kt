/*
 * Runs the builder's request on this client, decodes the response body as the reified T inside the
 * execute block, and returns it as ApiResult.Success. Any failure in the request or the decoding
 * is thrown, not returned.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
suspend inline fun <reified T : Any> HttpClient.requestResult(
    builder: HttpRequestBuilder
): ApiResult<T> =
    ApiResult.Success(
        HttpStatement(builder, this@requestResult).execute() {
            val call = it.call
            // The anonymous subclass keeps T as the type argument of its generic superclass
            val ref = object: com.valdavio.rtl.TypeBase<T>() {}
            // For T = Map<String, Int>, this gives the parameterized type with both arguments, not
            // the raw Map class.
            val t = (ref::class.java.genericSuperclass as ParameterizedType).actualTypeArguments.first()
            val tr = TypeInfo(T::class, t, typeOf<T>())
            // The cast only restores the static type; the conversion itself is done by receive.
            call.receive(tr) as T
        }
    )
