/*
 * Runs one HTTP request from the held builder and client, reads the response body, and returns it
 * inside ApiResult.Success; exceptions from execution or decoding are not caught here.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import com.valdavio.rtl.TypeBase
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType

class APIMethods79(private val client: HttpClient, private val builder: HttpRequestBuilder) {
    suspend operator fun invoke(): ApiResult<Any?> {
        val statement = HttpStatement(builder = builder, client = client)
        // The body type is the first type argument of the anonymous TypeBase subclass's generic
        // superclass, which here is Any?.
        val result = statement.execute { response ->
            response.call.receive(TypeInfo(Any::class, object : TypeBase<Any?>() {}.javaClass.genericSuperclass!!.let {
              (it as ParameterizedType).actualTypeArguments.first()!!
            }))
        }
        return ApiResult.Success(result)
    }
}
