/*
 * Sends the request held in the builder through the client and returns the body, decoded as T,
 * inside ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.typeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import kotlin.jvm.internal.Ref

suspend inline fun <reified T> APIMethods703(
    client: Ref.ObjectRef<HttpClient>, 
    builder: Ref.ObjectRef<HttpRequestBuilder>
, ): ApiResult<T> {
    val statement = HttpStatement(
        builder = builder.element, 
        client = client.element
    )
    // Decoding runs inside execute, before Ktor releases the response.
    return ApiResult.Success(statement.execute { response ->
        response.call.receive(typeInfo<T>()) as T
    })
}
