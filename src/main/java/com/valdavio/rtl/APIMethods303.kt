/*
 * Executes builder's request on client and returns its body, decoded against a type reflected from
 * an anonymous TypeBase subclass, as ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.statement.HttpStatement

class APIMethods303(
  val client: io.ktor.client.HttpClient,
  var builder: io.ktor.client.request.HttpRequestBuilder
) {
    /**
     * Because builder is a var, whatever request it holds when execute runs is the one sent.
     */
    suspend fun execute(): ApiResult.Success<Any?> {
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
