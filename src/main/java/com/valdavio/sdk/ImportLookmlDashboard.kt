/*
 * Executes the prepared request on this client and decodes the response body as a Dashboard, which
 * is wrapped in a success result whenever it returns.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.typeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

suspend fun HttpClient.importLookmlDashboard(builder: HttpRequestBuilder): ApiResult<Dashboard> {
    val statement = HttpStatement(builder, this)
    val receiver = statement.receive<HttpStatement>()
    // The body is read inside execute's block, so decoding finishes before the response is
    // released.
    return ApiResult.Success(receiver.execute { httpResponse ->
        val call = httpResponse.call
        val typeInfo = typeInfo<Dashboard>()
        call.receive(typeInfo) as Dashboard
    })
}
