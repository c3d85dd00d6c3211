package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

// Executes the request and wraps the received body in a successful result.
@JvmName("executeForResult")
suspend inline fun <reified T> HttpClient.executeForResult(builder: HttpRequestBuilder): ApiResult<T> {
    val statement = HttpStatement(builder, this)
    // Read the body inside this block, because execute releases the response once the block
    // returns.
    val res = statement.execute {
        it.call.receive<T>()
    }
    // Receive errors throw; only Success is returned.
    return ApiResult.Success(res)
}
