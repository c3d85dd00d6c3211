/*
 * Executes the request from builder on client and reads the body inside the execute block. An
 * anonymous TypeBase<Any> subclass supplies the reflected type for Ktor's TypeInfo.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.HttpClientCall
import com.valdavio.rtl.TypeBase
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class StatementReadLambda(
    private val client: HttpClient,
    private val builder: HttpRequestBuilder,
) {
    suspend operator fun invoke(): ApiResult<Any?> {
        val statement = HttpStatement(builder, client)
        // The body must be received within this block, since execute releases the response once
        // the block returns.
        val actual = statement.execute { response: HttpResponse ->
            val innerCall: HttpClientCall = response.call
            // Build a TypeInfo using a subclass of TypeBase<Any>
            val type: Type = object : TypeBase<Any>() {}
                .javaClass.genericSuperclass
                .let { it as ParameterizedType }
                .actualTypeArguments.first()

            // The reflected type is java.lang.Object, agreeing with Any::class.
            val info = TypeInfo(kotlin.Any::class, type, null)
            innerCall.receive(info)
        }
        // Request and decoding errors are not caught, so the only result returned is Success.
        return ApiResult.Success(actual)
    }
}
