/*
 * Runs a request the caller has already built on this client, and wraps the decoded array of
 * datagroups in a success result.
 */
package com.valdavio.sdk

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * Get information about all datagroups.
 */
@JvmName("allDatagroupsGet")
suspend fun HttpClient.allDatagroupsGet(
    builder: HttpRequestBuilder,
): com.valdavio.rtl.ApiResult.Success<Array<com.valdavio.sdk.Datagroup>> {
    // execute passes the response to allDatagroupsGetBlock, and the array that block decodes
    // becomes the wrapped result.
    return HttpStatement(
        builder,
        this,
    )
        .execute(allDatagroupsGetBlock)
        .let { com.valdavio.rtl.ApiResult.Success(it) }
}
