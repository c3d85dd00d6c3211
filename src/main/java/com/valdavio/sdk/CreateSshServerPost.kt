/*
 * Sends a prepared request through a client held in a reference cell and returns the body, read as
 * SshServer, as ApiResult.Success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpStatement
import kotlin.jvm.internal.Ref

public class CreateSshServerPost(
    private val client: Ref.ObjectRef<*>,
    private val builder: Ref.ObjectRef<*>,
) {
  public suspend fun execute(): ApiResult<SshServer> {
    // Both casts happen only at call time, so a wrong element type throws ClassCastException.
    val apiResponse: HttpStatement =
        (
            client.element as HttpClient).request(builder.element as HttpRequestBuilder)
    val apiRcvResponse: SshServer = apiResponse.receive()
    return ApiResult.Success(apiRcvResponse)
  }
}
