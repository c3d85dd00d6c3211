/*
 * Sends one request built from the given client and builder and returns its whole response body as
 * bytes inside ApiResult.Success. An HttpStatement is formed first, then executed with the _1_2
 * reader as its block, which receives the body as a ByteArray.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.complete
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

suspend fun LookerSDKStream_accept_integration_hub_legal_agreement_inlined_post_1(
    client: HttpClient,
    builder: HttpRequestBuilder,
): ApiResult.Success<ByteArray> {
    // Only prepares the request; nothing is sent until execute is called below.
    val call = HttpStatement(builder, client)
    // The statement is resolved by its class, as a reified receive of HttpStatement does.
    val statement: HttpStatement = when (HttpStatement::class) {
        // The subject is HttpStatement::class, so this branch matches and the prepared call is
        // used unchanged.
        HttpStatement::class -> call
        HttpResponse::class -> call.execute() as HttpStatement
        else -> {
            val response = call.executeUnsafe()
            try {
                val base = LookerSDKStream_accept_integration_hub_legal_agreement_inlined_post_1_1()
                val superType = base::class.java.genericSuperclass!!
                val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
                val ti = TypeInfo(HttpStatement::class, reifiedType, typeOf<HttpStatement>())
                response.call.receive(ti) as HttpStatement
            } finally {
                response.complete()
            }
        }
    }
    // execute sends the request and passes the live response to the reader, whose bytes become the
    // success value.
    return ApiResult.Success(statement.execute(::LookerSDKStream_accept_integration_hub_legal_agreement_inlined_post_1_2))
}
