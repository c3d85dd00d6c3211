/*
 * Sends the request described by the builder through the client and returns the decoded body as
 * Any? inside ApiResult.Success. The when subject is the constant HttpStatement::class, so its
 * first branch keeps the freshly built statement and no request is made until execute. Failures
 * while sending or receiving are not caught here and propagate to the caller.
 */
package com.valdavio.rtl

import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import com.valdavio.rtl.TypeBase
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.complete
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

suspend fun apiMethods93(client: HttpClient, builder: HttpRequestBuilder): ApiResult<Any?> {
    val httpResponseData: HttpStatement = HttpStatement(builder, client).let {
        when (HttpStatement::class) {
            HttpStatement::class -> it as HttpStatement
            HttpResponse::class -> it.execute() as HttpStatement
            else -> {
                val response: HttpResponse = it.executeUnsafe()
                try {
                    response.call.receive(TypeInfo(HttpStatement::class,(object : TypeBase<HttpStatement>() {}).javaClass.genericSuperclass.let {
                      (it as ParameterizedType).actualTypeArguments.first()
                    }, typeOf<HttpStatement>() )) as HttpStatement
                } finally {
                    response.complete()
                }
            }
        }
    }
    // The block decodes the body while the response is still open, because execute completes the
    // response as soon as the block finishes.
    val result = httpResponseData.execute { response: HttpResponse ->
        response.call.receive(TypeInfo(Any::class,(object : TypeBase<Any?>() {}).javaClass.genericSuperclass.let {
          (it as ParameterizedType).actualTypeArguments.first()
        }, null ))
    }
    return ApiResult.Success(result)
}
