/*
 * Runs an HTTP request from the given client and builder, reads the response body as the reified
 * type T, and returns it wrapped in ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement

object ExecuteStatementLambda {

    /**
     * Executes the request and wraps the received body in a successful result.
     */
    suspend inline operator fun <reified T : Any> invoke(client: HttpClient, builder: HttpRequestBuilder): ApiResult<Any> {
        val statement = HttpStatement(builder, client).receive<HttpStatement>()
        // Reads the body inside execute, while the response is still open; the block's value
        // becomes the returned result.
        val response = statement.execute { response: HttpResponse -> response.call.receive<T>() }

        return ApiResult.Success(response)
    }
}
