/*
 * Sends a prepared request and decodes the response body as a RenderTask, wrapped in
 * ApiResult.Success; any exception thrown while executing or decoding reaches the caller
 * unchanged.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import com.valdavio.rtl.TypeBase
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
suspend inline fun HttpClient.renderTaskGet(builder: HttpRequestBuilder): ApiResult<RenderTask> {
    return ApiResult
        .Success(
            HttpStatement(builder, this)
                .execute {
                    // Capture the reified response type through an anonymous subclass
                    val base = object : TypeBase<RenderTask>() {}
                    // The anonymous subclass's genericSuperclass is TypeBase<RenderTask> as a
                    // ParameterizedType, so its first type argument is the RenderTask Type handed
                    // to TypeInfo.
                    val superType = base::class.java.genericSuperclass!!
                    val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
                    it.call.receive(TypeInfo(RenderTask::class, reifiedType, typeOf<RenderTask>())) as RenderTask
                }
        )
}
