/*
 * Builds a statement from the shared client and request builder, runs it, and wraps the decoded
 * body in a success result; exceptions propagate uncaught.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import kotlin.jvm.internal.Ref

public class APIMethods717(
    private val client: Ref.ObjectRef<HttpClient>,
    private val builder: Ref.ObjectRef<HttpRequestBuilder>,
) {
    public suspend operator fun invoke(): ApiResult<Any?> {
        // The holders are read on every call, so a replaced client or builder is used.
        val statement = HttpStatement(builder.element, client.element).receive<HttpStatement>()

        return ApiResult.Success(statement.execute(APIMethods719Receive()))
    }
}
