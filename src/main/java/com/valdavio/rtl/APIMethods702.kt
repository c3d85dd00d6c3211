/*
 * Runs a prepared Ktor request and wraps its decoded body in ApiResult.Success; errors thrown
 * while sending or decoding reach the caller.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.typeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import kotlin.jvm.internal.Ref

suspend inline fun <reified T> APIMethods702(
    client: Ref.ObjectRef<HttpClient>, 
    builder: Ref.ObjectRef<HttpRequestBuilder>
, ): ApiResult<T> {
    // Each Ref's current element is read once, when this call runs.
    val statement = HttpStatement(
        builder = builder.element, 
        client = client.element
    )
    return ApiResult.Success(statement.execute { response ->
        response.call.receive(typeInfo<T>()) as T
    })
}
