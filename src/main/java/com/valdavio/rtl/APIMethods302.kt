/*
 * Sends the request held in builder through client and wraps the decoded body in
 * ApiResult.Success, taking the body's runtime type from an anonymous TypeBase subclass.
 */
package com.valdavio.rtl

import io.ktor.client.statement.HttpStatement

class APIMethods302(
    val client: io.ktor.client.HttpClient,
    var builder: io.ktor.client.request.HttpRequestBuilder
) {
    suspend fun execute(): ApiResult.Success<Any?> {
        // Receiving inside the block matters: Ktor releases the response once the block returns.
        return HttpStatement(builder, client).execute<Any?> {
            it.call
            // Resolves the type argument through an anonymous TypeBase subclass
            .receive(object : io.ktor.client.call.TypeBase<Any?>() {}.javaClass.genericSuperclass
            .let { type -> (type as java.lang.reflect.ParameterizedType).actualTypeArguments.first() }
            .let { type ->
                io.ktor.client.call.TypeInfo(
                    Any::class,
                    type
                )
            })
        }
            .let { ApiResult.Success(it) }
    }
}
