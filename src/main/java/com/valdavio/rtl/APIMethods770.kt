/*
 * Executes the built request, reads the response body as T using reflected and reified type
 * information, and wraps the value in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import com.valdavio.rtl.TypeBase
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

internal suspend inline fun <reified T> apiMethods770(client: HttpClient, builder: HttpRequestBuilder): ApiResult<T> {
    val httpStatement = HttpStatement(builder = builder, client = client).receive<HttpStatement>()
    return httpStatement.execute {
        val t = it.call
        val type = object : TypeBase<T>() {}
        // Reading the anonymous subclass's superclass argument gives T's complete generic Java
        // type, which erasure would otherwise hide.
        val argType = (type::class.java.genericSuperclass!! as ParameterizedType).actualTypeArguments.first()!!
        val typeInfo = TypeInfo(type = T::class, reifiedType = argType, kotlinType = typeOf<T>())
        t.receive(typeInfo) as T
    }.let {
        ApiResult.Success(it)
    }
}
