/*
 * Runs the request in the builder holder with the client in the client holder, reads the body
 * through SamlTestConfigBytesReceiver and wraps it in ApiResult.Success.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import kotlin.jvm.internal.Ref

class SamlTestConfigPost(private val client: Ref.ObjectRef<HttpClient>, private val builder: Ref.ObjectRef<HttpRequestBuilder>)  {

suspend fun invoke():ApiResult<ByteArray>{
                val statement = HttpStatement(builder.element, client.element)
                // Exceptions from execute or the receiver propagate to the caller, because only
                // Success is constructed here.
                return ApiResult.Success(statement.execute { SamlTestConfigBytesReceiver()(it) })
            }
}
