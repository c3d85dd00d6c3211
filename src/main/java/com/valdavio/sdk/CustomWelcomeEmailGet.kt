/*
 * Sends one HTTP request and decodes the reply body into a CustomWelcomeEmail returned inside
 * ApiResult.Success. The HttpClient and HttpRequestBuilder arrive through shared references that
 * are read when invoke runs, so the builder must be fully set up before the call. Nested TypeBase
 * subclasses give Ktor the full generic Type that its receive needs.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import com.valdavio.rtl.TypeBase
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.complete
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlin.reflect.typeOf

public class CustomWelcomeEmailGet(
    private val client: Ref.ObjectRef<HttpClient>,
    private val builder: Ref.ObjectRef<HttpRequestBuilder>,
) {
    private class StatementType : TypeBase<HttpStatement>()
    private class ResponseType : TypeBase<CustomWelcomeEmail>()

    @OptIn(ExperimentalStdlibApi::class)
    public suspend operator fun invoke(): ApiResult<CustomWelcomeEmail> {
        val request = HttpStatement(builder.element, client.element)
        // Receiving the request as an HttpStatement hands back the request itself
        val responseClass: KClass<*> = HttpStatement::class
        /**
         * Because responseClass is fixed to HttpStatement::class, the first branch is taken and
         * statement is the unsent request.
         */
        val statement = when (responseClass) {
            HttpStatement::class -> request
            HttpResponse::class -> request.execute() as HttpStatement
            else -> {
                val unsafeResponse = request.executeUnsafe()
                try {
                    val superType = StatementType()::class.java.genericSuperclass!!
                    val type: Type = (superType as ParameterizedType).actualTypeArguments.first()!!
                    unsafeResponse.call.receive(
                        TypeInfo(HttpStatement::class, type, typeOf<HttpStatement>())
                    ) as HttpStatement
                } finally {
                    unsafeResponse.complete()
                }
            }
        }

        /**
         * execute sends the request, hands the response to this block and releases it when the
         * block returns, so decoding has to happen inside the block.
         */
        val response = statement.execute {
            val superType = ResponseType()::class.java.genericSuperclass!!
            val type: Type = (superType as ParameterizedType).actualTypeArguments.first()!!
            it.call.receive(
                TypeInfo(CustomWelcomeEmail::class, type, typeOf<CustomWelcomeEmail>())
            ) as CustomWelcomeEmail
        }

        /**
         * Failures in sending or decoding surface as exceptions; only Success is built here.
         */
        return ApiResult.Success(response)
    }
}
