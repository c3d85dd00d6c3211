package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

/**
 * Executes the prepared request and wraps the received user attributes in a success result.
 */
public suspend fun LookerSDK.allUserAttributesGet(
    `client`: HttpClient,
    `builder`: HttpRequestBuilder,
): ApiResult.Success<Array<UserAttribute>> {
    val http = HttpStatement(builder, client)
    // The body is read inside the execute block, before the response is released. A failed call or
    // decode throws.
    val tr = http.execute { r -> r.call.receive<Array<UserAttribute>>() }
    return ApiResult.Success(tr)
}
