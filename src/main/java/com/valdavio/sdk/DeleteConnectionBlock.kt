/*
 * Sends a prepared HTTP request and wraps the raw response body in a successful ApiResult. When
 * invoke runs, it reads the client and request builder from shared ObjectRef holders and builds an
 * HttpStatement from them. It then executes that statement and passes the response to
 * DeleteConnectionBodyBlock, which reads the body as bytes.
 */
package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.complete
import java.lang.reflect.ParameterizedType
import kotlin.jvm.internal.Ref
import kotlin.reflect.typeOf

class DeleteConnectionBlock(
    private val client: Ref.ObjectRef<HttpClient>,
    private val builder: Ref.ObjectRef<HttpRequestBuilder>,
) {
    /**
     * Errors from running the request or reading its body are thrown out of this method; only
     * ApiResult.Success is built here.
     */
    suspend operator fun invoke(): ApiResult<ByteArray> {
        // Reads element at call time, so invoke sees whatever each holder contains at that moment.
        val statement = HttpStatement(builder = builder.element, client = client.element)
        // Receive the statement as HttpStatement; the type is picked by its KClass.
        val received: HttpStatement = when (HttpStatement::class) {
            HttpStatement::class -> statement
            HttpResponse::class -> statement.execute() as HttpStatement
            else -> {
                val unsafeResponse = statement.executeUnsafe()
                try {
                    unsafeResponse.call.receive(
                        info = TypeInfo(
                            type = HttpStatement::class,
                            reifiedType = (with(DeleteConnectionDelete1Type()) {
                                // The Java type is the first type argument of the generic
                                // superclass of DeleteConnectionDelete1Type.
                                this::class.java.genericSuperclass!!
                            } as ParameterizedType)
                                .actualTypeArguments
                                .first(),
                            kotlinType = typeOf<HttpStatement>(),
                        )
                    ) as HttpStatement
                } finally {
                    // Runs even if receive throws, so the unsafe response is always released.
                    unsafeResponse.complete()
                }
            }
        }
        // Runs the request, passes the response to the block, and returns the ByteArray the block
        // reads.
        val response = received.execute(
            block = DeleteConnectionBodyBlock()::invoke
        )
        return ApiResult.Success(response)
    }
}
