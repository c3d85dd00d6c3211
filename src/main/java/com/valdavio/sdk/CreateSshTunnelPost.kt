/*
 * Runs a prepared request through a client held in a reference cell, reads the body as SshTunnel
 * and wraps it in ApiResult.Success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement
import kotlin.jvm.internal.Ref

public class CreateSshTunnelPost(
    private val client: Ref.ObjectRef<*>,
    private val builder: Ref.ObjectRef<*>,
) {
  public suspend fun execute(): ApiResult<SshTunnel> {
    // Failures from the request or from receive are thrown rather than wrapped in ApiResult.
    val apiResponse: HttpStatement =
        (
            client.element as HttpClient).request(builder.element as HttpRequestBuilder)
    val apiRcvResponse: SshTunnel = apiResponse.receive()
    return ApiResult.Success(apiRcvResponse)
  }
}
