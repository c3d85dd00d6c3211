/*
 * Executes a single request built from the held builder on the held client and wraps the received
 * body in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import com.valdavio.rtl.TypeBase
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType

class APIMethods790(private val client: HttpClient, private val builder: HttpRequestBuilder) {
    suspend operator fun invoke(): ApiResult<Any?> {
        val statement = HttpStatement(builder = builder, client = client)
        // The receive type is read by reflection: the generic superclass of an anonymous
        // TypeBase<Any?> subclass, cast to ParameterizedType, then its first type argument.
        val result = statement.execute { response ->
            response.call.receive(TypeInfo(Any::class, object : TypeBase<Any?>() {}.javaClass.genericSuperclass!!.let {
              (it as ParameterizedType).actualTypeArguments.first()!!
            }))
        }
        return ApiResult.Success(result)
    }
}
