package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import com.valdavio.rtl.TypeBase
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.complete
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

/**
 * Builds an [HttpStatement] from [client] and [builder], executes it and
 * receives the response body as [InternalHelpResources].
 *
 * The received value is wrapped in [ApiResult.Success].
 *
 * @param client the client that executes the request
 * @param builder the prepared request
 */
suspend inline fun fetchInternalHelpResources (client: HttpClient, builder: HttpRequestBuilder): ApiResult<InternalHelpResources> {
    val created = HttpStatement(builder, client)
    // Resolves the statement as the requested type; an HttpStatement is used as it is
    val statement = when (HttpStatement::class) {
        HttpStatement::class -> created
        HttpResponse::class -> created.execute() as HttpStatement
        else -> {
            val response = created.executeUnsafe()
            try {
                val call = response.call
                val base = object : TypeBase<HttpStatement>() {}
                // An anonymous subclass keeps its type argument at runtime, so genericSuperclass
                // gives the full type despite erasure.
                val superType = base::class.java.genericSuperclass!!
                val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
                call.receive(
                    io.ktor.client.call.TypeInfo(HttpStatement::class, reifiedType, typeOf<HttpStatement>())
                ) as HttpStatement
            } finally {
                // This runs even when receive throws, so the response is always passed to e_2.a.
                response.complete()
            }
        }
    }
    // The block's return value becomes result, so the body must be received inside the block.
    val result = statement.execute {
        val call = it.call
        val base = object : TypeBase<InternalHelpResources>() {}
        val superType = base::class.java.genericSuperclass!!
        val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
        call.receive(
            io.ktor.client.call.TypeInfo(InternalHelpResources::class, reifiedType, typeOf<InternalHelpResources>())
        ) as InternalHelpResources
    }
    // Only success is returned here; exceptions from execute or receive reach the caller.
    return ApiResult.Success(result)
}
