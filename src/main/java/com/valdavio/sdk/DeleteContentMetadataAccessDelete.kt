package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

/**
 * Runs the request in [req] with [client] and returns the response body as a string.
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun `deleteContentMetadataAccessDelete`(
    req: HttpRequestBuilder, client: HttpClient) : ApiResult<String> {
    // The response stays open only inside execute, so the body has to be read within this block.
    val statement = HttpStatement(req, client)
    @Suppress("UNCHECKED_CAST")
    val ret : kotlin.String = statement.execute {
        // Reified type of the body, read from the generic superclass of the type holder
        it.call.receive(TypeInfo(kotlin.String::class,
            (DeleteContentMetadataAccessDeleteStringType()::class.java.genericSuperclass!! as ParameterizedType)
                .actualTypeArguments.first()!!,
            typeOf<kotlin.String>())) as kotlin.String
    }

     // This always returns Success, because any failure in execute or receive is thrown as an
     // exception.
     return ApiResult.Success(ret)
}
