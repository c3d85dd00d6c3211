/*
 * Executes the built request and wraps the body, decoded by APIMethods710Block, in
 * ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement

suspend fun apiMethods710(client: HttpClient, builder: HttpRequestBuilder): ApiResult<Any?> {
    val requester = suspend {
        // The body type comes from the superclass type argument of APIMethods710ObjectType.
        ApiResult.Success(client.request<HttpStatement>(builder).execute(::APIMethods710Block))
    }
    return requester()
}
