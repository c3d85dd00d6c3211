/*
 * Executes a prepared request and decodes its response body into a GitBranch result.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

internal suspend fun getGitBranchRequest(client: HttpClient, builder: HttpRequestBuilder): ApiResult<GitBranch> {
    val statement = HttpStatement(builder, client)
    // Decoding happens inside the execute block, before Ktor releases the response.
    val result = statement.execute {
        it.receiveGitBranch()
    }
    return ApiResult.Success(result)
}
