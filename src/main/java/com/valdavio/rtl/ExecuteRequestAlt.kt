/*
 * Executes the shared builder's request on the shared client and decodes the body as Any through
 * AltReceiveBlock.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import kotlin.jvm.internal.Ref

class ExecuteRequestAlt(
    private val client: Ref.ObjectRef<HttpClient>,
    private val builder: Ref.ObjectRef<HttpRequestBuilder>
) {
    /**
     * Only a success is returned; an error thrown during execution propagates to the caller.
     */
    suspend operator fun invoke(): ApiResult.Success<Any> {
        val response =
            HttpStatement(builder.element, client.element).execute { AltReceiveBlock()(it) }
        return ApiResult.Success(response)
    }
}
