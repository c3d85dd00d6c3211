/*
 * Sends the POST request built from the given builder through the client and returns the body
 * decoded as a QueryTask inside ApiResult.Success. The request is wrapped in an HttpStatement and
 * run with execute, and decoding happens inside that block. The target type comes from
 * QueryTaskTypeReference, whose generic superclass carries QueryTask as its type argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.complete
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.typeOf

/**
 * Create Async Query Task
 * Sends the prepared POST request and reads the response body as a [QueryTask].
 *
 * @return QueryTask
 */
internal object CreateQueryTaskPost {
    @OptIn(ExperimentalStdlibApi::class)
    suspend operator fun invoke(
        client: HttpClient,
        builder: HttpRequestBuilder
    ): ApiResult<QueryTask> {
        val created = HttpStatement(builder, client)
        val statementClass: KClass<*> = HttpStatement::class
        // With statementClass equal to HttpStatement::class, this when picks created unchanged.
        val statement: HttpStatement = when (statementClass) {
            HttpStatement::class -> created
            HttpResponse::class -> created.execute() as HttpStatement
            else -> {
                // The unsafe response stays open until its body has been read
                val response = created.executeUnsafe()
                try {
                    val base = CreateQueryTaskStatementTypeReference()
                    val superType = base::class.java.genericSuperclass!!
                    val reifiedType: Type = (superType as ParameterizedType).actualTypeArguments.first()!!
                    response.call.receive(
                        TypeInfo(HttpStatement::class, reifiedType, typeOf<HttpStatement>())
                    ) as HttpStatement
                } finally {
                    response.complete()
                }
            }
        }
        // The response is only readable inside this block, because execute releases it once the
        // block returns.
        val result = statement.execute { response: HttpResponse ->
            val call = response.call
            val base = QueryTaskTypeReference()
            val superType = base::class.java.genericSuperclass!!
            // genericSuperclass of QueryTaskTypeReference is TypeBase<QueryTask>; the first type
            // argument gives the reified Type, and !! throws if none is found.
            val reifiedType: Type = (superType as ParameterizedType).actualTypeArguments.first()!!
            call.receive(TypeInfo(QueryTask::class, reifiedType, typeOf<QueryTask>())) as QueryTask
        }
        // Errors thrown while sending or decoding are not caught here and reach the caller.
        return ApiResult.Success(result)

    }
}
