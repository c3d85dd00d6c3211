/*
 * Builds an HTTP statement from the given client and request builder, runs it, and decodes the
 * response body into a RenderTask wrapped in ApiResult.Success. The element type for decoding
 * comes from RenderTaskTypeReference, whose generic superclass carries RenderTask as a type
 * argument that survives erasure. The request is sent only once, inside statement.execute, and the
 * body is read before that block returns.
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
 * Create Query Render Task
 * Sends the prepared POST request and reads the response body as a [RenderTask].
 */
internal object CreateQueryRenderTaskPost {
    @OptIn(ExperimentalStdlibApi::class)
    suspend operator fun invoke(
        client: HttpClient,
        builder: HttpRequestBuilder
    ): ApiResult<RenderTask>
            {
                val created = HttpStatement(builder, client)
                val statementClass: KClass<*> = HttpStatement::class
                // statementClass is HttpStatement::class, so the when yields the statement built
                // from builder and client.
                val statement: HttpStatement = when (statementClass) {
                    HttpStatement::class -> created
                    HttpResponse::class -> created.execute() as HttpStatement
                    else -> {
                        // The unsafe response stays open until its body has been read
                        val response = created.executeUnsafe()
                        try {
                            val base = CreateQueryRenderTaskStatementTypeReference()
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
                    // Ktor's execute(block) sends the request, hands the response to the block and
                    // releases it afterwards, so the body has to be read inside the block.
                    val result= statement.execute { response: HttpResponse ->
                        val call = response.call
                        val base = RenderTaskTypeReference()
                        val superType = base::class.java.genericSuperclass!!
                        // The subclass extends TypeBase<RenderTask>, so the first actual type
                        // argument of its ParameterizedType superclass is RenderTask.
                        val reifiedType: Type = (superType as ParameterizedType).actualTypeArguments.first()!!
                        // receive decodes the body through the client's installed converters; the
                        // cast throws ClassCastException if something other than a RenderTask
                        // comes back.
                        call.receive(TypeInfo(RenderTask::class, reifiedType, typeOf<RenderTask>())) as RenderTask
                    }
        // Nothing here catches exceptions, so failures from execute or receive propagate rather
        // than becoming a non-Success result.
        return ApiResult.Success(result)
}
}
