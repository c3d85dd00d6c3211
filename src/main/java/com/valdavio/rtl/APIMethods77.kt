/*
 * Runs the prepared request through the client, deserializes the response body into T using type
 * information built from reified T, and returns it wrapped in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import com.valdavio.rtl.TypeBase
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

internal suspend inline fun <reified T> apiMethods77(client: HttpClient, builder: HttpRequestBuilder): ApiResult<T> {
    val httpStatement = HttpStatement(builder = builder, client = client).receive<HttpStatement>()
    return httpStatement.execute {
        val t = it.call
        val type = object : TypeBase<T>() {}
        // The anonymous TypeBase subclass keeps T in its generic superclass, so the full type,
        // such as List<String>, survives erasure.
        val argType = (type::class.java.genericSuperclass!! as ParameterizedType).actualTypeArguments.first()!!
        val typeInfo = TypeInfo(type = T::class, reifiedType = argType, kotlinType = typeOf<T>())
        t.receive(typeInfo) as T
    }.let {
        ApiResult.Success(it)
    }
}
