package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * ### Get information about all lookml models.
 *
 * Executes the request and reads the response body as [kotlin.Array<LookmlModel>].
 *
 */
suspend fun allLookmlModelsGet(client: HttpClient, builder: HttpRequestBuilder) = ApiResult.Success(
    HttpStatement(builder, client).execute {
        // The body is read inside the execute block because Ktor releases the response once the
        // block returns.
        it.call.receive<Array<LookmlModel>>()
    }
)
