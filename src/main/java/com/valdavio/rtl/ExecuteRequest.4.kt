/*
 * Executes the shared builder's request on the shared client and passes the response to
 * APIMethods619Response, wrapping what it returns as a success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import kotlin.jvm.internal.Ref

class ExecuteRequest(
    private val client: Ref.ObjectRef<HttpClient>,
    private val builder: Ref.ObjectRef<HttpRequestBuilder>
) {
    suspend operator fun invoke(): ApiResult.Success<Any> {
        // Both holders are read at call time, not at construction.
        val response = HttpStatement(builder.element, client.element).execute { APIMethods619Response()(it) }
        return ApiResult.Success(response)
    }
}
