package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

/**
 * Runs the prepared request and wraps the response body as a success result.
 */
class DeleteLook(private val client: HttpClient, private val builder: HttpRequestBuilder) {
    suspend operator fun invoke(
    ): ApiResult<ByteArray> {
        // HttpStatement defers sending the request until execute is called.
        val statement = client.request<HttpStatement>(builder)
        // Read the body inside the block; the response is released once it returns.
        val bytes = statement.execute { response ->
            response.receive<ByteArray>()
        }
        return ApiResult.Success(bytes)
    }
}
