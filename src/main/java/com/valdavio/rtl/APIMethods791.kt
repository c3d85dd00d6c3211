/*
 * Sends the held request through the held client, decodes the body into the reflected Any? type,
 * and returns it as ApiResult.Success.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import com.valdavio.rtl.TypeBase
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType

class APIMethods791(private val client: HttpClient, private val builder: HttpRequestBuilder) {
    suspend operator fun invoke(): ApiResult<Any?> {
        val statement = HttpStatement(builder = builder, client = client)
        // Receiving inside the execute block reads the body before the response is released when
        // the block ends.
        val result = statement.execute { response ->
            response.call.receive(TypeInfo(Any::class, object : TypeBase<Any?>() {}.javaClass.genericSuperclass!!.let {
              (it as ParameterizedType).actualTypeArguments.first()!!
            }))
        }
        // Success is returned unconditionally; a failed request or decode throws out of invoke
        // instead of producing another ApiResult.
        return ApiResult.Success(result)
    }
}
