/*
 * Builds an HttpStatement from the client and builder, executes it, reads the response body as T,
 * and returns that value in ApiResult.Success with no failure branch.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement

object ReceiveStatementLambda {

    /**
     * Executes the request and wraps the received body in a successful result.
     */
    suspend inline operator fun <reified T : Any> invoke(
        client: HttpClient,
        builder: HttpRequestBuilder
    ): ApiResult<Any> {
        val statement = HttpStatement(builder, client).receive<HttpStatement>()

        val result = statement.execute { response: HttpResponse ->
            response.call.receive<T>()
        }

        // The value is declared as ApiResult<Any>, so callers see the body only as Any.
        return ApiResult.Success(result)
    }
}
