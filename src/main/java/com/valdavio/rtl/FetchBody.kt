/*
 * Sends builder's request through client, deserializes the body into reified T while the response
 * is still open inside execute, and returns it as ApiResult.Success. Nothing here catches
 * failures, so a failed request or read goes to the caller.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import com.valdavio.rtl.TypeBase
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
@PublishedApi
internal suspend inline fun <reified T> fetchBody(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<T> {
    val statement: HttpStatement = client.request(builder)
    // The body is read inside execute, before the response gets cleaned up
    val result = statement.execute { response ->
        val call = response.call
        // Inlining substitutes T at each call site, so the anonymous TypeBase subclass carries the
        // full generic type, for example Map<String, Int>, and first() takes that argument.
        val type = object : TypeBase<T>() {}.javaClass.genericSuperclass!!.let {
            it as ParameterizedType
        }.actualTypeArguments.first()!!
        // The receiver gets class, Type and KType together, so nested type arguments survive
        // erasure.
        call.receive(TypeInfo(T::class, type, typeOf<T>())) as T
    }
    return ApiResult.Success(result)
}
