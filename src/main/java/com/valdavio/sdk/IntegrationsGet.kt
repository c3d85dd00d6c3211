/*
 * Sends the request held in the given builder through the client and returns the decoded
 * Integration array as a success result.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * Get all integrations.
 */
class IntegrationsGet(private val client: HttpClient, private val builder: HttpRequestBuilder) {
    suspend operator fun invoke(): ApiResult<Array<Integration>> {
        val statement = HttpStatement(builder, client).receive<HttpStatement>()
        // Decoding happens inside the execute block, while the response is still open.
        val integrations = statement.execute { response -> response.receive<Array<Integration>>() }
        return ApiResult.Success(integrations)
    }
}
