package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType

internal object APIMethods36 {
    suspend operator fun invoke(
        client: HttpClient,
        builder: HttpRequestBuilder
    ): ApiResult.Success<kotlin.Any?> {
        // the statement itself is requested, so it is used as it is
        val preparedRequest = client.request<io.ktor.client.statement.HttpStatement>(builder)

        // Receiving happens inside execute, since the response is released once the block ends and
        // cannot be read later.
        val result = preparedRequest.execute { response ->
            // the type argument is read back from an anonymous subclass
            val base = object : io.ktor.client.call.TypeBase<kotlin.Any?>() {}
            val superType = base::class.java.genericSuperclass!!
            // The argument of TypeBase<Any?> is Object, so the body is received untyped.
            val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
            response.call.receive(TypeInfo(Any::class, reifiedType, null))
        }

        return ApiResult.Success(result)

        }

}
