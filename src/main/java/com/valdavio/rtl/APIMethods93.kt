package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import io.ktor.client.call.d_2
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.e_2
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

/**
 * Exceptions from the request or the read propagate uncaught; only a completed read gets wrapped
 * as Success.
 */
suspend fun apiMethods93(client: HttpClient, builder: HttpRequestBuilder): ApiResult<Any?> {
    val httpResponseData: HttpStatement = HttpStatement(builder, client).let {
        when (HttpStatement::class) {
            HttpStatement::class -> it as HttpStatement
            HttpResponse::class -> it.c() as HttpStatement
            else -> {
                val response: HttpResponse = it.e()
                try {
                    // The anonymous subclass keeps HttpStatement in its generic superclass, so
                    // reflection recovers the type argument erasure would drop.
                    response.call.k(TypeInfo(HttpStatement::class,(object : d_2<HttpStatement>() {}).javaClass.genericSuperclass.let {
                      (it as ParameterizedType).actualTypeArguments.first()
                    }, typeOf<HttpStatement>() )) as HttpStatement
                } finally {
                    // Runs even when the read above throws.
                    e_2.a(response)
                }
            }
        }
    }
    val result = httpResponseData.d { response: HttpResponse ->
        response.call.k(TypeInfo(Any::class,(object : d_2<Any?>() {}).javaClass.genericSuperclass.let {
          (it as ParameterizedType).actualTypeArguments.first()
        }, null ))
    }
    return ApiResult.Success(result)
}
