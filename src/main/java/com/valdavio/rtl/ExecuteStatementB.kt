/*
 * Sends a prepared request and wraps the decoded body in a success result. invoke builds an
 * HttpStatement from the client and builder. execute then passes the live response to ReceiveBody,
 * which has the call receive the body as the type read from AnyTypeToken's generic superclass.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import com.valdavio.rtl.TypeBase
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType

class ExecuteStatementB(
    private val client: HttpClient,
    private val builder: HttpRequestBuilder,
) {
    suspend operator fun invoke(): ApiResult.Success<Any?> {
        val statement = HttpStatement(builder, client)
        return ApiResult.Success(statement.execute(ReceiveBody()))
    }

    class HttpStatementTypeToken : TypeBase<HttpStatement>()

    /**
     * The body is read inside execute's block, while the response is still open.
     */
    class ReceiveBody : suspend (HttpResponse) -> Any? {
        // The type token's generic superclass carries the body type at runtime.
        override suspend operator fun invoke(response: HttpResponse): Any? = response.call.receive(
            TypeInfo(
                Any::class,
                (AnyTypeToken::class.java.genericSuperclass!! as ParameterizedType)
                    .actualTypeArguments
                    .first()!!,
                null
            )
        )

        /**
         * Reflection reports its argument Any as java.lang.Object, so the body is received as
         * Object.
         */
        class AnyTypeToken : TypeBase<Any>()
    }
}
