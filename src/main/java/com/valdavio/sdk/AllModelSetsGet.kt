package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * The body is received inside execute because Ktor releases the response once that block returns.
 */
suspend fun allModelSetsGet(client: HttpClient, builder: HttpRequestBuilder): ApiResult<Array<ModelSet>> =
    ApiResult.Success(HttpStatement(builder, client).execute { it.call.receive<Array<ModelSet>>() })
