package com.valdavio.sdk

import com.valdavio.rtl.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.d_2
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.c_2
import io.ktor.client.statement.e_2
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
        c_2::class -> created.c() as HttpStatement
        else -> {
            val response = created.e()
            try {
                val call = response.call
                val base = object : d_2<HttpStatement>() {}
                // Subclassing d_2 anonymously records HttpStatement as a type argument, which
                // genericSuperclass exposes at runtime.
                val superType = base::class.java.genericSuperclass!!
                val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
                call.receive(
                    io.ktor.client.call.e_2(HttpStatement::class, reifiedType, typeOf<HttpStatement>())
                ) as HttpStatement
            } finally {
                // The finally block runs whether receive succeeds or throws, so e_2.a always gets
                // the response.
                e_2.a(response)
            }
        }
    }
    // The body is received inside the execute block, and whatever the block returns becomes
    // result.
    val result = statement.execute {
        val call = it.call
        val base = object : d_2<InternalHelpResourcesContent>() {}
        val superType = base::class.java.genericSuperclass!!
        val reifiedType = (superType as ParameterizedType).actualTypeArguments.first()!!
        call.receive(
            io.ktor.client.call.e_2(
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
