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
 * receives the response body as [InternalHelpResourcesContent].
 *
 * The received value is wrapped in [ApiResult.Success].
 *
 * @param client the client that executes the request
 * @param builder the prepared request
 */
suspend inline fun fetchInternalHelpResourcesContent (client: HttpClient, builder: HttpRequestBuilder): ApiResult<InternalHelpResourcesContent> {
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
                // Subclassing TypeBase anonymously records HttpStatement as a type argument, which
                // genericSuperclass exposes at runtime.
                val superType = base::class.java.genericSuperclass!!
                val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
                call.receive(
                    io.ktor.client.call.TypeInfo(HttpStatement::class, reifiedType, typeOf<HttpStatement>())
                ) as HttpStatement
            } finally {
                // The finally block runs whether receive succeeds or throws, so e_2.a always gets
                // the response.
                response.complete()
            }
        }
    }
    // The body is received inside the execute block, and whatever the block returns becomes
    // result.
    val result = statement.execute {
        val call = it.call
        val base = object : TypeBase<InternalHelpResourcesContent>() {}
        val superType = base::class.java.genericSuperclass!!
        val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
        call.receive(
            io.ktor.client.call.TypeInfo(
                InternalHelpResourcesContent::class,
                reifiedType,
                typeOf<InternalHelpResourcesContent>()
            )
        ) as InternalHelpResourcesContent
    }
    // This is the only return, so failures surface as thrown exceptions, never as a non-success
    // ApiResult.
    return ApiResult.Success(result)
}
