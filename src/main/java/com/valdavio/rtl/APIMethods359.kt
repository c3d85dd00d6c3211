package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType

internal object APIMethods359 {
    suspend operator fun invoke(
        client: HttpClient,
        builder: HttpRequestBuilder
    ): ApiResult.Success<kotlin.Any?> {
        // the statement itself is requested, so it is used as it is
        val preparedRequest = client.request<HttpStatement>(builder)

        // The body is received inside execute because the response is released when this block
        // returns.
        val result = preparedRequest.execute { response ->
            // the type argument is read back from an anonymous subclass
            val base = object : io.ktor.client.call.TypeBase<kotlin.Any?>() {}
            val superType = base::class.java.genericSuperclass!!
            val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
            response.call.receive(TypeInfo(Any::class, reifiedType, null))
        }

        // Only Success is returned; request or decoding failures propagate as exceptions.
        return ApiResult.Success(result)

    }
}
