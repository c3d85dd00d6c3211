/*
 * Mirrors statementRequest but decodes through readStatementBodyAlt.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

/**
 * Failures are thrown from execute, so callers only ever get Success back.
 */
suspend inline fun <reified T> statementRequestAlt(
    client: HttpClient,
    builder: HttpRequestBuilder
): ApiResult<T> = client
    .request<HttpStatement>(builder)
    .execute { readStatementBodyAlt<T>(it) }
    .let { ApiResult.Success(it) }
